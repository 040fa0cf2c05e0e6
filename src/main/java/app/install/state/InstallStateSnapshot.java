/*
 * Immutable value that holds one install update as the Play Core InstallState type: status, byte
 * counts, error code and package name. Only packageName is checked for null, and the accessors
 * return the stored values unchanged. equals, hashCode and toString all use the same five values.
 */
package app.install.state;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.install.model.InstallStatus;

public final class InstallStateSnapshot extends InstallState {
   public final int installStatus;
   public final long bytesDownloaded;
   public final long totalBytesToDownload;
   public final int installErrorCode;
   public final String packageName;

   /**
    * A null packageName throws NullPointerException after the numeric fields are set, so the
    * constructor never returns a partly filled object.
    */
   public InstallStateSnapshot(int installStatus, long bytesDownloaded, long totalBytesToDownload, int installErrorCode, String packageName) {
      this.installStatus = installStatus;
      this.bytesDownloaded = bytesDownloaded;
      this.totalBytesToDownload = totalBytesToDownload;
      this.installErrorCode = installErrorCode;
      if(packageName != null) {
         this.packageName = packageName;
      } else {
         throw new NullPointerException("Null packageName");
      }
   }

   @Override
   public final long bytesDownloaded() {
      return this.bytesDownloaded;
   }

   @Override
   @InstallErrorCode
   public final int installErrorCode() {
      return this.installErrorCode;
   }

   @Override
   @InstallStatus
   public final int installStatus() {
      return this.installStatus;
   }

   @Override
   public final String packageName() {
      return this.packageName;
   }

   @Override
   public final long totalBytesToDownload() {
      return this.totalBytesToDownload;
   }

   /**
    * Matches any InstallState by its accessor values, so an instance of another implementation
    * with equal fields compares equal. A null argument fails instanceof and gives false.
    */
   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(other == this) {
         result = true;
      } else {
         matches: {
            if(other instanceof InstallState) {
               InstallState state = (InstallState)other;
               if(this.installStatus == state.installStatus() && this.bytesDownloaded == state.bytesDownloaded() && this.totalBytesToDownload == state.totalBytesToDownload() && this.installErrorCode == state.installErrorCode() && this.packageName.equals(state.packageName())) {
                  result = true;
                  break matches;
               }
            }

            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Starts from installStatus ^ 1000003, then for each field in equals order multiplies by
      // 1000003 and XORs the next value in. Longs fold their halves, so a totalBytesToDownload of
      // 0x500000001 contributes 5 ^ 1 = 4.
      return ((((this.installStatus ^ 1000003) * 1000003 ^ (int)(this.bytesDownloaded ^ this.bytesDownloaded >>> 32)) * 1000003 ^ (int)(this.totalBytesToDownload >>> 32 ^ this.totalBytesToDownload)) * 1000003 ^ this.installErrorCode) * 1000003 ^ this.packageName.hashCode();
   }

   @Override
   public final String toString() {
      int installStatus = this.installStatus;
      long bytesDownloaded = this.bytesDownloaded;
      long totalBytesToDownload = this.totalBytesToDownload;
      int installErrorCode = this.installErrorCode;
      String packageName = this.packageName;
      // 164 plus the package name length is only a starting capacity; the builder grows when the
      // text is longer.
      StringBuilder builder = new StringBuilder(packageName.length() + 164);
      builder.append("InstallState{installStatus=");
      builder.append(installStatus);
      builder.append(", bytesDownloaded=");
      builder.append(bytesDownloaded);
      builder.append(", totalBytesToDownload=");
      builder.append(totalBytesToDownload);
      builder.append(", installErrorCode=");
      builder.append(installErrorCode);
      builder.append(", packageName=");
      builder.append(packageName);
      builder.append("}");
      return builder.toString();
   }
}

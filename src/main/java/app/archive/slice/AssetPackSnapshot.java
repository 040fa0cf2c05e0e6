/*
 * Immutable value object that carries one asset pack's state as the Play Core AssetPackState type.
 * It holds the pack name, status and error codes, byte counts, transfer percentage, update
 * availability and two version tags. The constructor rejects null strings, every field is final,
 * and each overridden accessor returns its field unchanged, so a snapshot keeps the values it was
 * built with. equals, hashCode and toString all cover the same nine values, so snapshots can act
 * as map keys or be compared with other AssetPackState objects.
 */
package app.archive.slice;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.model.AssetPackErrorCode;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

public final class AssetPackSnapshot extends AssetPackState {
   public final String name;
   public final int status;
   public final int errorCode;
   public final long bytesDownloaded;
   public final long totalBytesToDownload;
   public final int transferProgressPercentage;
   public final int updateAvailability;
   public final String availableVersionTag;
   public final String installedVersionTag;

   /**
    * Checks name first, then availableVersionTag, then installedVersionTag; the first null found
    * throws NullPointerException naming that field. The numeric values are stored as passed, with
    * no range check.
    */
   public AssetPackSnapshot(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload, int transferProgressPercentage, int updateAvailability, String availableVersionTag, String installedVersionTag) {
      if(name != null) {
         this.name = name;
         this.status = status;
         this.errorCode = errorCode;
         this.bytesDownloaded = bytesDownloaded;
         this.totalBytesToDownload = totalBytesToDownload;
         this.transferProgressPercentage = transferProgressPercentage;
         this.updateAvailability = updateAvailability;
         if(availableVersionTag != null) {
            this.availableVersionTag = availableVersionTag;
            if(installedVersionTag != null) {
               this.installedVersionTag = installedVersionTag;
            } else {
               throw new NullPointerException("Null installedVersionTag");
            }
         } else {
            throw new NullPointerException("Null availableVersionTag");
         }
      } else {
         throw new NullPointerException("Null name");
      }
   }

   @Override
   public final long bytesDownloaded() {
      return this.bytesDownloaded;
   }

   @Override
   @AssetPackErrorCode
   public final int errorCode() {
      return this.errorCode;
   }

   @Override
   public final String name() {
      return this.name;
   }

   @Override
   @AssetPackStatus
   public final int status() {
      return this.status;
   }

   @Override
   public final int transferProgressPercentage() {
      return this.transferProgressPercentage;
   }

   @Override
   public final long totalBytesToDownload() {
      return this.totalBytesToDownload;
   }

   /**
    * Returns updateAvailability; this method and the next two override AssetPackState to expose
    * the remaining three stored values.
    */
   @Override
   public final int OooO0oO() {
      return this.updateAvailability;
   }

   @Override
   public final String OooOO0() {
      return this.availableVersionTag;
   }

   @Override
   public final String OooOO0O() {
      return this.installedVersionTag;
   }

   /**
    * Accepts any AssetPackState, not only this class, and compares through its accessors, so a
    * snapshot can equal another implementation holding the same nine values. A null argument fails
    * the instanceof test and gives false.
    */
   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(other == this) {
         result = true;
      } else {
         matches: {
            if(other instanceof AssetPackState) {
               AssetPackState state = (AssetPackState)other;
               // The string comparisons cannot fail on this side because the constructor rejected
               // null strings; a null from the other object makes equals return false.
               if(this.name.equals(state.name()) && this.status == state.status() && this.errorCode == state.errorCode() && this.bytesDownloaded == state.bytesDownloaded() && this.totalBytesToDownload == state.totalBytesToDownload() && this.transferProgressPercentage == state.transferProgressPercentage() && this.updateAvailability == state.OooO0oO() && this.availableVersionTag.equals(state.OooOO0()) && this.installedVersionTag.equals(state.OooOO0O())) {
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
      // Starts from name.hashCode() ^ 1000003, then for each later field, in equals order,
      // multiplies the running value by 1000003 and XORs the field in; int overflow just wraps.
      // Longs fold their halves, so a bytesDownloaded of 0x100000002 contributes 2 ^ 1 = 3.
      return ((((((((this.name.hashCode() ^ 1000003) * 1000003 ^ this.status) * 1000003 ^ this.errorCode) * 1000003 ^ (int)(this.bytesDownloaded ^ this.bytesDownloaded >>> 32)) * 1000003 ^ (int)(this.totalBytesToDownload >>> 32 ^ this.totalBytesToDownload)) * 1000003 ^ this.transferProgressPercentage) * 1000003 ^ this.updateAvailability) * 1000003 ^ this.availableVersionTag.hashCode()) * 1000003 ^ this.installedVersionTag.hashCode();
   }

   @Override
   public final String toString() {
      String name = this.name;
      int status = this.status;
      int errorCode = this.errorCode;
      long bytesDownloaded = this.bytesDownloaded;
      long totalBytesToDownload = this.totalBytesToDownload;
      int transferProgressPercentage = this.transferProgressPercentage;
      int updateAvailability = this.updateAvailability;
      String availableVersionTag = this.availableVersionTag;
      String installedVersionTag = this.installedVersionTag;
      // The capacity is only a starting size built from the three string lengths. The builder
      // grows if the text is longer, so the estimate affects allocation, not output.
      StringBuilder builder = new StringBuilder(name.length() + 261 + availableVersionTag.length() + installedVersionTag.length());
      // The text is labelled AssetPackState rather than with this class's name.
      builder.append("AssetPackState{name=");
      builder.append(name);
      builder.append(", status=");
      builder.append(status);
      builder.append(", errorCode=");
      builder.append(errorCode);
      builder.append(", bytesDownloaded=");
      builder.append(bytesDownloaded);
      builder.append(", totalBytesToDownload=");
      builder.append(totalBytesToDownload);
      builder.append(", transferProgressPercentage=");
      builder.append(transferProgressPercentage);
      builder.append(", updateAvailability=");
      builder.append(updateAvailability);
      builder.append(", availableVersionTag=");
      builder.append(availableVersionTag);
      builder.append(", installedVersionTag=");
      builder.append(installedVersionTag);
      builder.append("}");
      return builder.toString();
   }
}

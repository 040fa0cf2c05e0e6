# Unpacks the AAR dependencies (classes onto the class path, res for aapt) and runs Debian's aapt,
# which writes R for the app and each library package and packs the resources Robolectric loads.
set -e
mkdir -p target/classes target/aar target/generated-sources/r target/test-classes/com/android/tools
S=""; P=""
for f in target/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; mkdir -p $d; (cd $d && unzip -q -o ../$(basename $f) 'classes.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true)
  [ -f $d/classes.jar ] && (cd target/classes && jar xf ../../$d/classes.jar)
  pkg=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  if [ -d $d/res ]; then S="$S -S $d/res"; P="$P:$pkg"; fi
done
aapt package -f -m --auto-add-overlay --extra-packages ${P#:} -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $S -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $PWD/target/resources.ap_ $PWD/src/main/AndroidManifest.xml \
  > target/test-classes/com/android/tools/test_config.properties

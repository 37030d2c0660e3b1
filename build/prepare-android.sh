#!/bin/sh
# Unpacks the AAR dependencies, puts their classes on the class path (target/classes),
# and links the resources with aapt into R.java and a resource APK for Robolectric.
set -e
T=target
rm -rf $T/aar-x && mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=""
PKGS=""
for a in $T/aar/*.aar; do
  n=$(basename $a .aar)
  mkdir -p $T/aar-x/$n && (cd $T/aar-x/$n && unzip -q -o ../../../$a)
  [ -f $T/aar-x/$n/classes.jar ] && (cd $T/classes && unzip -q -o ../aar-x/$n/classes.jar -x 'META-INF/*' || [ $? -eq 11 ])
  if [ -d $T/aar-x/$n/res ] && [ -n "$(ls $T/aar-x/$n/res)" ]; then
    RES="$RES -S $T/aar-x/$n/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar-x/$n/AndroidManifest.xml | head -1)
    PKGS="$PKGS:$p"
  fi
done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES $A \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${PKGS#:}:com.telrirex.core:com.telrirex.work:com.garnonia.loss" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.dorbedor.app
P

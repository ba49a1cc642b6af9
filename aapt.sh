#!/bin/sh
# Run by Maven before compiling: unzips the AARs it resolved (classes into target/classes), then
# Debian's aapt makes R for the app and the libraries, and the resource package Robolectric reads.
set -e
t=target i=0 res= pkgs=
mkdir -p $t/r
for a in $(tr ':' ' ' < $t/aars.txt); do
  i=$((i + 1)) d=$t/aar/$i
  mkdir -p $d && unzip -qo "$a" -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  [ -d $d/res ] && res="$res -S $d/res"
  [ -s $d/R.txt ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -J $t/r -F $t/res.apk \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res --extra-packages "${pkgs#:}"
mkdir -p $t/classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.ralrobex.health.best_selection\n' \
  "$PWD/$t/res.apk" "$PWD/src/main/AndroidManifest.xml" > $t/classes/com/android/tools/test_config.properties

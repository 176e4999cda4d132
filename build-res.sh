#!/bin/bash
# Run by Maven (generate-sources) with the build directory (absolute) as its argument: unpacks the AARs that Maven copied to target/aar and puts their
# classes into target/classes, compiles src/main/res with Debian's aapt into R.java (for
# com.aldevik.activity, com.aldevik, com.alnonor.libirary and the libraries) and target/resources.ap_,
# writes Robolectric's test_config, and builds the native library zhiduoduo with gcc.
set -e
t=${1:-$PWD/target}; mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools $t/native
S=""; X="com.aldevik:com.alnonor.libirary"
for f in $t/aar/*.aar; do
  d=${f%.aar}; [ -d $d ] || { mkdir -p $d; unzip -qo $f -d $d; }
  [ -f $d/classes.jar ] && (cd $t/classes && unzip -qo $d/classes.jar -x 'META-INF/*' || [ $? = 11 ])
  for j in $d/libs/*.jar; do [ -f $j ] && (cd $t/classes && unzip -qo $j -x 'META-INF/*' || [ $? = 11 ]); done
  pkg=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  # the old support library's resources clash with androidx core's; its classes get R through --extra-packages
  if [ -d $d/res ] && [[ $pkg != android.support.* && $pkg != android.arch.* ]]; then
    grep -rl '<id name=' $d/res | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'
    S="$S -S $d/res"
  fi
  X="$X:$pkg"
done
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S \
  --auto-add-overlay --extra-packages "$X" -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.aldevik.activity
EOT
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o $t/native/libzhiduoduo.so src/main/c/zhiduoduo.c

# Run by the build: unpacks the AARs into target/classes; aapt makes R and the resource apk.
set -e
M=$PWD/src/main/AndroidManifest.xml
cd target; mkdir -p gen aarx classes test-classes/com/android/tools
S=(); P=()
for a in aar/*.aar; do
  d=aarx/$(basename $a .aar); unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes
  [ -n "$(ls -A $d/res 2>/dev/null)" ] && S+=(-S $d/res) && P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -J gen -M $M -S ../src/main/res "${S[@]}" --extra-packages $(IFS=:; echo "${P[*]}") \
  -I /usr/share/android-framework-res/framework-res.apk -F $PWD/app.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $PWD/app.apk $M > test-classes/com/android/tools/test_config.properties

#!/usr/bin/env bash
# Compiles the app's res/ together with each AAR's res/ into R.java and the binary resources that Robolectric
# reads, unpacks each AAR's classes onto the class path, and builds the map engine's native stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/generated-sources/r && mkdir -p $T/aar-x $T/classes/com/android/tools $T/generated-sources/r $T/native
res=(-S src/main/res) pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar); mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*' >/dev/null
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*' >/dev/null; done
  # clans' fab redeclares getbase's fab_size attr: it takes the one already declared
  [[ $d == */fab-* ]] && sed -i 's#<attr format="enum" name="fab_size"><enum name="normal" value="0"/><enum name="mini" value="1"/></attr>#<attr name="fab_size"/>#' "$d/res/values/values.xml"
  [[ $d == */support-compat-* ]] && continue  # classes only: see the pom
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_ --output-text-symbols $T
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.selvimex.core.android
P
if [ -f stubs/native/build.sh ]; then bash stubs/native/build.sh $T/native; fi

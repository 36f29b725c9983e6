#!/usr/bin/env bash
# Builds what the Android toolchain would: the libraries' classes on the class path, the R classes of the app and of
# each library with resources, and the resource package Robolectric reads. Debian's aapt (1) does the resource work.
# Usage (run by the pom, from the project root): build/android-resources.sh <framework-res.apk>
set -euo pipefail
framework=$1
t=target
libs=$t/libres
rm -rf "$libs" "$t/generated-sources/r" "$t/android-extra"
mkdir -p "$libs" "$t/generated-sources/r" "$t/classes" "$t/android-extra/res/values"

res_args=()
packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$libs/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir" -x 'jni/*' 'proguard.txt' 'lint.jar'
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$t/classes" -x 'META-INF/MANIFEST.MF' '*.kotlin_module'
  fi
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/MANIFEST.MF'
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 knows no resource folders for API 30 and up.
    find "$dir/res" -maxdepth 1 -type d \( -name '*-v3?' -o -name '*-v4?' \) -exec rm -rf {} +
    # aapt2-only syntax, rewritten for aapt 1.
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# android:lStar (API 31) is missing from the API 29 framework: a tiny extra "android" package declares it.
cat > "$t/android-extra/AndroidManifest.xml" <<'EOF'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
EOF
cat > "$t/android-extra/res/values/public.xml" <<'EOF'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
aapt package -f -x -M "$t/android-extra/AndroidManifest.xml" -S "$t/android-extra/res" -F "$t/android-extra.apk"

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -I "$t/android-extra.apk" \
  --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

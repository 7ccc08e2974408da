#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts each AAR's classes on the class path,
# fetches the Cordova framework, and makes R and the resource apk with Debian's aapt.
set -euo pipefail
base="$1"; target="$2"
main="$base/src/main"
framework=/usr/share/android-framework-res/framework-res.apk

# AARs: classes.jar (and libs/*.jar) into the class folders; res/ and packages for aapt.
res_args=(); packages=()
for scope in main test; do
  out="$target/classes"; [ "$scope" = test ] && out="$target/test-classes"
  mkdir -p "$out"
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    [ "$scope" = test ] && [ -e "$target/aars/main/$(basename "$aar")" ] && continue
    dir="$target/aars/unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$out"
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
done

# Cordova 9.1.0: its Java framework sources and cordova.js.
cordova="$target/cordova"
if [ ! -d "$cordova/src" ]; then
  rm -rf "$cordova"; mkdir -p "$cordova"
  (cd "$cordova" && npm pack --silent cordova-android@9.1.0 >/dev/null && tar xzf cordova-android-9.1.0.tgz)
  cp -r "$cordova/package/framework/src" "$cordova/src"
fi
assets="$target/assets"
rm -rf "$assets"; mkdir -p "$assets"
[ -d "$main/assets" ] && cp -r "$main/assets/." "$assets/"
mkdir -p "$assets/www"
cp "$cordova/package/bin/templates/project/assets/www/cordova.js" "$assets/www/cordova.js"

# R classes and the resource apk.
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$gen" -M "$main/AndroidManifest.xml" -S "$main/res" "${res_args[@]}" \
  -A "$assets" --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -I "$framework" -F "$target/resources.ap_"

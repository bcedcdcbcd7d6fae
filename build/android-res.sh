#!/usr/bin/env bash
# Android resources and AAR classes for a plain Maven build, run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin has copied every AAR into target/aar/<scope>/
# (useSubDirectoryPerScope); each X.aar is unzipped to X/ beside it.
#  - classes.jar (and libs/*.jar) of each compile/runtime-scope AAR -> target/classes,
#    of each test-scope AAR (Robolectric's androidx.test:monitor, ...) -> target/test-classes
#  - aapt (Debian's aapt 1, package "aapt") compiles src/main/res over every AAR's res/,
#    linked against Debian's framework-res.apk (package "android-framework-res"), and writes
#      target/generated-sources/r/**/R.java  for the app package, sg.pellenor.data and every AAR package
#      target/resources.ap_                 (resources.arsc + binary manifest + res/) for Robolectric
# usage: android-res.sh BASEDIR TARGETDIR [AAPT] [FRAMEWORK_RES_APK]
set -euo pipefail
base=$1; target=$2; aapt=${3:-aapt}; framework=${4:-/usr/share/android-framework-res/framework-res.apk}
# R classes besides the manifest's package (the app's code imports these too)
extra_app_packages=(sg.pellenor.data)

command -v unzip >/dev/null || { echo "android-res.sh: unzip not found (apt-get install unzip)" >&2; exit 1; }
command -v "$aapt" >/dev/null || { echo "android-res.sh: $aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$framework" ] || { echo "android-res.sh: $framework not found (apt-get install android-framework-res)" >&2; exit 1; }

unpack_classes() { # AARDIR DEST
  mkdir -p "$2"
  if [ -f "$1/classes.jar" ]; then unzip -qo "$1/classes.jar" -d "$2"; fi
  if [ -d "$1/libs" ]; then for j in "$1"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done; fi
  return 0
}

for f in "$target"/aar/*/*.aar; do
  [ -f "$f" ] || continue
  rm -rf "${f%.aar}"; mkdir -p "${f%.aar}"; unzip -qo "$f" -d "${f%.aar}"
done

res_args=(-S "$base/src/main/res")   # leftmost -S wins in aapt: the app's own resources first
packages=("${extra_app_packages[@]}")
for d in "$target"/aar/compile/*/ "$target"/aar/runtime/*/; do
  [ -d "$d" ] || continue
  d=${d%/}
  unpack_classes "$d" "$target/classes"
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then res_args+=(-S "$d/res"); fi
  # a library whose R.txt lists resources reads its own R class, which AARs do not ship
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && packages+=("$p")
  fi
done
if [ -d "$target/aar/test" ]; then
  for d in "$target"/aar/test/*/; do unpack_classes "${d%/}" "$target/test-classes"; done
fi

rdir="$target/generated-sources/r"
rm -rf "$rdir"; mkdir -p "$rdir"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets_args=()
[ -d "$base/src/main/assets" ] && assets_args=(-A "$base/src/main/assets")
"$aapt" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets_args[@]}" \
  -I "$framework" \
  -J "$rdir" --extra-packages "$extra" \
  -F "$target/resources.ap_"
echo "android-res.sh: $(find "$rdir" -name R.java | wc -l) R.java, $(( ${#res_args[@]} / 2 )) res dirs -> $target/resources.ap_"

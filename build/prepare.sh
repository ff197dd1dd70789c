#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR and apklib dependencies, makes R classes and the
# resources apk with Debian's aapt, and makes the Kotlin Android Extensions plugin loadable.
# Arg: the target directory.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/aar-classes" "$target/test-aar-classes" "$target/generated-sources/r" "$target/generated-sources/ptr"

# Folder of one AAR: groupId's last part and artifactId (two AARs share a file name).
name_of() { echo "$(basename "$(dirname "$(dirname "$(dirname "$1")")")")-$(basename "$(dirname "$(dirname "$1")")")"; }

unpack_classes() { # aar folder, classes folder
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$2" || true; fi
  done
}

res_dirs=(); packages=()
IFS=: read -r -a libs <<< "$(cat "$target/aars.txt"; echo)"
for f in "${libs[@]}"; do
  [ -n "$f" ] || continue
  dir="$target/aar/$(name_of "$f")"
  [ -d "$dir" ] || unzip -qo "$f" -d "$dir"
  case "$f" in
    *.apklib)
      [ -n "$(ls -A "$target/generated-sources/ptr")" ] || {
        cp -r "$dir/src/." "$target/generated-sources/ptr/"
        find "$target/generated-sources/ptr" \( -name 'PullToRefreshWebView*.java' -o -path '*/extras/*' \) -delete
      } ;;
    *) unpack_classes "$dir" "$target/aar-classes" ;;
  esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# Compiled library classes also go to target/classes, where javac and the tests find them.
mkdir -p "$target/classes"; cp -ru "$target/aar-classes/." "$target/classes/"

# Test-only AARs (androidx.test brought by Robolectric).
IFS=: read -r -a test_libs <<< "$(cat "$target/test-aars.txt"; echo)"
for f in "${test_libs[@]}"; do
  [ -n "$f" ] || continue
  dir="$target/aar/$(name_of "$f")"
  [ -d "$dir" ] || { unzip -qo "$f" -d "$dir"; unpack_classes "$dir" "$target/test-aar-classes"; }
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" -S "$base/src/main/res" "${res_dirs[@]}" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

kae="$target/tools/kae-rewritten.jar"
[ -f "$kae" ] || java -cp "$target/tools/asm.jar:$target/tools/asm-commons.jar" "$base/build/RewriteKae.java" \
  "$target/tools/kotlin-android-extensions.jar" "$kae"

#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts each unpacked AAR's classes on the class path
# (target/classes), makes R and the resource apk with Debian's aapt, writes Robolectric's
# test_config.properties, and lists the Kotlin files that the build compiles.
#   $1 = target dir, $2 = Kotlin files left out of the build (paths under 001_com/src/main/java)
set -euo pipefail
T=$1; KEX=" ${2:-} "
ROOT=$(cd "$(dirname "$0")/.." && pwd)
APP=$ROOT/001_com/src/main
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r"

# 1. Unpack each AAR (Maven copied them to aar-files) without its native libraries.
for f in "$T"/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qoDD "$f" -x 'jni/*' -d "$d"; fi
done
# AAR classes (and jars an AAR carries in libs/) onto the class path, once per unpack.
stamp=$T/aar/.classes-stamp
if [ "$(cat "$stamp" 2>/dev/null)" != "$(ls "$T/aar-files")" ]; then
  for d in "$T"/aar/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && (cd "$T/classes" && unzip -qo "$j" -x 'META-INF/*')
    done
  done
  ls "$T/aar-files" > "$stamp"
fi

# 2. R and the resource apk.
res_args=(-S "$APP/res"); pkgs=com.player.sc:com.belbevio.muse.desktop:com.pelmezo.player
for d in "$T"/aar/*/; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case $p in android.support.*|android.arch.*) continue ;; esac  # old support library: classes only
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); pkgs=$pkgs:$p; fi
done
assets=(); [ -d "$APP/assets" ] && assets=(-A "$APP/assets")
# The skin package (002_ott's res) goes into each built-in skin folder of the assets as
# skin/<folder path with '_'>.skin (skin-package/sdm/16_9 -> sdm_16_9.skin).
SKIN=$ROOT/002_ott/src/main; SA=$T/skin-assets; rm -rf "$SA"
for c in $(cd "$APP/assets" && find skin-package -name config.json 2>/dev/null); do
  d=$(dirname "$c"); n=${d#skin-package/}; mkdir -p "$SA/$d/skin"
  aapt package -f -M "$SKIN/AndroidManifest.xml" -S "$SKIN/res" -I "$FRAMEWORK" -F "$SA/$d/skin/${n//\//_}.skin"
done
[ -d "$SA" ] && assets+=(-A "$SA")
# Each skin flavour (002_ott/src/<flavour>/res over main's) is a skin package of its own: skins/<flavour>.skin.
for f in "$ROOT"/002_ott/src/*/res; do fl=$(basename "$(dirname "$f")"); [ "$fl" = main ] && continue; mkdir -p "$T/skins"
  aapt package -f --auto-add-overlay -M "$SKIN/AndroidManifest.xml" -S "$f" -S "$SKIN/res" -I "$FRAMEWORK" -F "$T/skins/$fl.skin"
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M "$APP/AndroidManifest.xml" \
  "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK" -F "$T/resources.ap_" --extra-packages "$pkgs"

# 3. Robolectric reads the manifest and the resource apk through this file.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$APP/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.huiaichang.sdm.desktop
PROPS

# 4. The Kotlin files in the build (kotlinc has no excludes; it reads the Java roots as declarations).
K=$T/generated-sources/kotlin-included
rm -rf "$K"; mkdir -p "$K"
(cd "$APP/java" && find . -name '*.kt' | sed 's|^\./||') | while read -r f; do
  case "$KEX" in *" $f "*) continue ;; esac
  mkdir -p "$K/$(dirname "$f")"; ln -s "$APP/java/$f" "$K/$f"
done

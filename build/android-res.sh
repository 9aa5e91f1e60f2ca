#!/usr/bin/env bash
# Android's part of the build, run by Maven at generate-sources:
# unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the class path,
# rewrites the old support library's names for AndroidX in ARouter and observablescrollview (build/Jetify.java), runs Debian's aapt over the app's and the AARs' resources to make final R ids (and R2 for ButterKnife),
# and writes the .ap_ that Robolectric loads.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
target=target; aars=$target/aar; out=$target/android
mkdir -p "$target/classes" "$out/r"

res_args=(); packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt 1 can't read three forms that newer AARs use
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' \
        -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
  done
  case "$(basename "$dir")" in support-*) continue;; esac   # the old support library: classes only
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# ARouter 1.5.2 and observablescrollview know the old support library only: name AndroidX's classes instead,
# as jetifier would
java build/Jetify.java "$target/processors/arouter-compiler.jar" \
  "$target/classes/com/alibaba/android/arouter/launcher/_ARouter.class" \
  "$target"/classes/com/github/ksoichiro/android/observablescrollview/*.class

# the app's modules, each with its own R
packages+=(com.module.config com.module.course com.module.user com.module.fission com.module.machine com.lzx.starrysky)
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
stub_res=(); [ -d stubs/libs/src/main/res ] && stub_res=(-S stubs/libs/src/main/res)

rm -rf "$out/r"; mkdir -p "$out/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${stub_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -J "$out/r" -F "$out/resources.ap_" --extra-packages "$extra"

# ButterKnife's R2: the module's R under another name
for m in course user fission machine; do
  sed -e 's/public final class R {/public final class R2 {/' "$out/r/com/module/$m/R.java" > "$out/r/com/module/$m/R2.java"
done
cp src/main/AndroidManifest.xml "$out/AndroidManifest.xml"

#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs.
#  - unzips every AAR; its classes.jar (+ libs/*.jar) go to target/classes (test AARs: target/test-classes)
#  - runs aapt (v1) over app res + every AAR's res -> R.java (app + library packages) and resources.ap_
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
X=$T/aar-x
R_OUT=$T/generated-sources/r

# warm builds: nothing to do if the apk is newer than every input (keeps R.java timestamps -> no javac rerun)
if [ -f "$T/resources.ap_" ] && [ -f "$T/classes/.aar-classes" ] && [ -z "$(find pom.xml "$0" src/main/AndroidManifest.xml src/main/res \
      "$T"/aar "$T"/aar-test -newer "$T/resources.ap_" -print -quit)" ]; then
  echo "build-res.sh: up to date"; exit 0
fi

rm -rf "$X" "$R_OUT"
mkdir -p "$X" "$R_OUT" "$T/classes" "$T/test-classes"

res_args=()
pkgs=()
for aar in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  d=$X/$(basename "$(dirname "$aar")")/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  case "$aar" in */aar-test/*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -e "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  [ "$dest" = "$T/classes" ] || continue
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res_args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

# A library package needs an R class only if some library bytecode references <pkg>/R$...
refs=$X/class-strings
for j in "$X"/aar/*/classes.jar; do unzip -p "$j"; done | grep -ao '[A-Za-z0-9_/$]*/R\$[a-z]*' | sort -u > "$refs"
extra=()
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  grep -q "${p//.//}/R\\$" "$refs" && extra+=("$p")
done
echo "aapt --extra-packages: ${extra[*]}"

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -J "$R_OUT" \
  -F "$T/resources.ap_"
touch "$T/classes/.aar-classes"

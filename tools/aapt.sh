#!/usr/bin/env bash
# Re-runs aapt alone (as the pom does) so the generated R in target/generated-sources/aapt matches src/main/res.
# Usage: tools/aapt.sh (after one `mvn test-compile`, which unpacks the AARs). Prints aapt's errors; exit code is aapt's.
set -e
cd "$(dirname "$0")/.."
exec 9>/tmp/aapt.lock; flock 9
T=target; mkdir -p $T/assets
cp -r src/main/assets/. $T/assets/ 2>/dev/null || true
S=$(for d in $T/aar/*/res; do printf -- '-S %s ' "$d"; done)
P=$(grep -ho ' package="[^"]*"' $T/aar/*/AndroidManifest.xml | sed 's/ package="\(.*\)"/\1/' | paste -sd:)
tmp=$(mktemp -d)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $S -A $T/assets \
  -F $T/resources.ap_ -J $tmp --extra-packages "$P" --output-text-symbols $T
rm -rf $T/generated-sources/aapt.old; mkdir -p $T/generated-sources/aapt
mv $T/generated-sources/aapt $T/generated-sources/aapt.old && mv $tmp $T/generated-sources/aapt && rm -rf $T/generated-sources/aapt.old
echo "aapt ok"

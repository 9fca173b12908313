#!/usr/bin/env bash
# The resource step of the build (the pom runs it): Debian's aapt2, with outputs (target/resources.ap_, target/R.txt, the generated R in
# target/generated-sources/aapt). Needed because Debian's aapt (v1) aborts unless attr is type 0x01 ("First type
# is not attr!"), while the ids the code holds as numbers put anim at 0x01 and attr at 0x04 (gaps/resources.md 2).
# aapt2 takes the pins as --stable-ids instead of public.xml (compiled with public.xml, aapt2 2.19 splits the
# unpinned attrs into a type of their own): the pins of res/values/public.xml (written by tools/pins.py) plus
# tools/literal-pins.txt. Usage: tools/aapt.sh (after one `mvn test-compile`, which unpacks the AARs).
# Prints aapt2's errors; exits non-zero when aapt2 fails.
set -e
cd "$(dirname "$0")/.."
exec 9>/tmp/aapt.lock; flock 9
T=target; mkdir -p $T/assets
cp -r src/main/assets/. $T/assets/ 2>/dev/null || true
W=$(mktemp -d); trap 'rm -rf "$W"' EXIT
mkdir -p $W/res $W/gen
cp -r src/main/res/. $W/res/ && rm -f $W/res/values/public.xml
aapt2 compile --dir $W/res -o $W/app.zip
R=""
for d in $T/aar/*/res; do
  n=$(basename "$(dirname "$d")")
  aapt2 compile --dir "$d" -o "$W/lib_$n.zip"
  R="$R -R $W/lib_$n.zip"
done
python3 - "$W/stable.txt" <<'EOF'
import re, sys
pkg = 'nz.co.garlerex.android.movie.abc'
pins = re.findall(r'<public type="(\w+)" name="([^"]+)" id="(0x[0-9a-fA-F]+)"', open('src/main/res/values/public.xml').read())
with open(sys.argv[1], 'w') as f:
    for t, n, v in pins:
        f.write(f'{pkg}:{t}/{n} = {v}\n')
EOF
P=$(grep -ho ' package="[^"]*"' $T/aar/*/AndroidManifest.xml | sed 's/ package="\(.*\)"/\1/' | paste -sd:)
aapt2 link -o $T/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml $R -R $W/app.zip --auto-add-overlay --no-version-vectors \
  -A $T/assets --java $W/gen --extra-packages "$P" --output-text-symbols $T/R.txt --stable-ids $W/stable.txt
rm -rf $T/generated-sources/aapt.old; mkdir -p $T/generated-sources/aapt
mv $T/generated-sources/aapt $T/generated-sources/aapt.old && mv $W/gen $T/generated-sources/aapt && rm -rf $T/generated-sources/aapt.old
echo "aapt ok"

#!/bin/sh
# android-res.sh BASEDIR [ANDROID_ALL_JAR] -- run by Maven (exec-maven-plugin) in generate-sources,
# after maven-dependency-plugin copied the AARs to target/aar/*.aar and target/test-aar/*.aar.
#  1. unzip each AAR once per version; its classes.jar + libs/*.jar go to target/aar-classes (test AARs:
#     target/test-classes), and target/classes is laid anew from target/aar-classes, so that no class
#     of a source file that has left the build stays behind to satisfy its users.
#     Rewrite the few aapt2-only constructs in its res/ that aapt v1 rejects.
#  2. aapt v1: app res + all AAR res -> target/resources.ap_, and R.java for the app package
#     and for every library package (--extra-packages) -> target/generated-sources/r.
#  3. target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -eu
cd "${1:-$(dirname "$0")}"
ANDROID_ALL=${2:-}
export LC_ALL=C
T=target
FW=/usr/share/android-framework-res/framework-res.apk
R=$T/generated-sources/r
mkdir -p $T/aar-classes $T/test-classes/com/android/tools

# ---- 1. AARs ---------------------------------------------------------------------------------
for a in $T/aar/*.aar $T/test-aar/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}; sum=$(cksum < "$a")
  [ "$(cat "$d.unpacked" 2>/dev/null)" = "$sum" ] && continue     # this version is unpacked already
  rm -rf "$d"; unzip -qo "$a" -d "$d"; echo "$sum" > "$d.unpacked"
  case $a in $T/test-aar/*) out=$T/test-classes ;; *) out=$T/aar-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  [ -d "$d/res" ] || continue
  # aapt v1 knows no <id name=".."/> (lifecycle >= 2.3, savedstate >= 1.1), no format="" on an
  # android: attr (constraintlayout 2.x) and no fraction in <dimen> (material >= 1.6)
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # aapt v1 has no <macro> (material >= 1.8): inline every @macro/x, drop the definitions
  if grep -qs '<macro ' "$d"/res/values/*.xml; then
    sed -nE 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s|@macro/\1([<"])|\2\\1|g#p' "$d"/res/values/*.xml > "$d/macros.sed"
    find "$d/res" -name '*.xml' -exec sed -i -E -f "$d/macros.sed" -e '/<macro /d' {} +
  fi
  # aapt v1 fails on @id/x met before its @+id/x (material): declare every @+id as a value
  mkdir -p "$d/res/values"
  { echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$d/res" | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
    echo '</resources>'; } > "$d/ids.xml"
  mv "$d/ids.xml" "$d/res/values/aapt1-ids.xml"
done

# the R packages that the app code imports besides its own
rm -rf $T/classes; cp -a $T/aar-classes $T/classes

RES="" PKGS=":com.ixsavo:com.ixsavo.virtual_key:com.ixsavo.device:com.ixsavo.account:com.ixsavo.widget:app:com.ixsavo.scan:com.ixsavo.notification:com.ixsavo.feedback:com.ixsavo.cloud"
for d in $T/aar/*/; do
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  [ -f "$d/R.txt" ] && [ ! -s "$d/R.txt" ] && continue      # code of this AAR uses no R class
  PKGS="$PKGS:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done

# ---- 2. aapt v1 -------------------------------------------------------------------------------
# AARs built for API 30+ use framework attrs that the API 29 framework-res.apk lacks (android:lStar,
# API 31, in androidx.core >= 1.7). Give aapt a stub "android" package holding just those attrs, with
# their real ids read from android-all's android.R$attr, as a 2nd -I. Robolectric's SDK 35 has the real ones.
STUB=""
if [ -n "$ANDROID_ALL" ]; then
  grep -rhoE --exclude-dir='*-v[3-9][0-9]*' 'android:(attr/)?[A-Za-z_][A-Za-z0-9_]*' $T/aar/*/res \
    | sed -E 's#.*[:/]##' | sort -u > $T/attrs-used.txt
  aapt dump resources $FW | sed -nE 's#.*spec resource 0x0101.... android:attr/([A-Za-z0-9_]+).*#\1#p' | sort -u > $T/attrs-fw.txt
  javap -constants -cp "$ANDROID_ALL" 'android.R$attr' | sed -nE 's/.* int ([A-Za-z0-9_]+) = ([0-9]+);/\1 \2/p' | sort > $T/attrs-sdk.txt
  MISSING=$(comm -23 $T/attrs-used.txt $T/attrs-fw.txt | join - $T/attrs-sdk.txt)
  if [ -n "$MISSING" ]; then
    mkdir -p $T/android-stub/res/values
    echo '<manifest package="android"/>' > $T/android-stub/AndroidManifest.xml
    echo "$MISSING" | { echo '<resources>'; while read -r n id; do
        printf '<attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>\n' "$n"
        printf '<public type="attr" name="%s" id="0x%08x"/>\n' "$n" "$id"; done; echo '</resources>'; } \
      > $T/android-stub/res/values/attrs.xml
    aapt package -f -x -M $T/android-stub/AndroidManifest.xml -S $T/android-stub/res -F $T/android-stub.apk
    STUB="-I $T/android-stub.apk"
    echo "android-res.sh: framework attrs from stub: $(echo "$MISSING" | cut -d' ' -f1 | tr '\n' ' ')"
  fi
fi

ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
if [ -f $T/resources.ap_ ] && [ -d "$R" ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res \
     ${ASSETS#-A } $T/aar/*.unpacked -newer $T/resources.ap_ | head -1)" ]; then
  echo "android-res.sh: resources up to date"
else
  rm -rf "$R"; mkdir -p "$R"
  # app res first: of several -S the first one wins, --auto-add-overlay adds the rest;
  # --max-res-version 29 skips -v30+ dirs (they name API 30+ framework resources)
  aapt package -f -m --auto-add-overlay --max-res-version 29 \
    -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS -I $FW $STUB \
    -J "$R" -F $T/resources.ap_ --extra-packages "${PKGS#:}"
fi

# ---- 3. Robolectric (binary resources, no AGP) --------------------------------------------------
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
EOF

#!/usr/bin/env bash
# Android build steps that Maven lacks. exec-maven-plugin runs this at generate-sources, after
# dependency:copy-dependencies has copied every AAR to BUILD_DIR/aar/<scope>/*.aar. It
#  1. unpacks each AAR (once, to BUILD_DIR/aar/<scope>/<name>/) and unzips its classes.jar
#     and libs/*.jar into target/classes (test-scope AARs: target/test-classes), where javac,
#     kotlinc and surefire find them;
#  2. compiles src/main/res plus the res/ of every compile/runtime AAR with Debian's aapt (v1)
#     against framework-res.apk (API 29): R.java for the app package and for each AAR package
#     (target/generated-sources/r) and the resource APK target/resources.ap_ (with assets);
#  3. writes Robolectric's com/android/tools/test_config.properties (binary resources);
#  4. copies src/main/java to BUILD_DIR/src-main, less the EXCLUDES (paths under src/main/java,
#     separated by white space: pom.xml's build.excludes), for javac and kotlinc.
# usage: aar.sh BASEDIR BUILD_DIR APP_PACKAGE [EXCLUDES] [R_PACKAGES]
#   R_PACKAGES: the app's other R classes (':'-joined packages); needs: aapt, android-framework-res, unzip, perl
set -euo pipefail
base=$1 build=$2 app_pkg=$3 excludes=${4:-} own_pkgs=${5:-}
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
gen=$build/generated-sources/r
apk=$build/resources.ap_
shopt -s nullglob

# AAR resources are made by aapt2 for a newer framework; make them acceptable to aapt v1
fix_res() {
  local res=$1 f v
  # -v30+ folders may name framework resources newer than API 29 (values-v31: system_neutral1_*)
  for f in "$res"/*-v[0-9]*; do
    v=${f##*-v}; v=${v%%-*}
    if [ "$v" -gt 29 ]; then rm -rf "$f"; fi
  done
  local vals=("$res"/values*/*.xml)
  if [ ${#vals[@]} -eq 0 ]; then return 0; fi
  # aapt2's <macro name="x">v</macro> (material >= 1.7, all ?attr/..): put v for each @macro/x
  if grep -qs '<macro ' "${vals[@]}"; then
    perl -e '
      my %m;
      for my $f (glob("$ARGV[0]/values*/*.xml")) { open my $h, "<", $f or die; local $/; my $t = <$h>;
        while ($t =~ m{<macro name="([^"]+)">([^<]*)</macro>}g) { $m{$1} = $2 } }
      for my $f (glob("$ARGV[0]/*/*.xml")) { open my $h, "<", $f or die; local $/; my $t = <$h>; my $o = $t;
        1 while $t =~ s{\@macro/(\w+)}{exists $m{$1} ? $m{$1} : die "no macro $1 in $f\n"}ge;
        $t =~ s{^\s*<macro name="[^"]+">[^<]*</macro>\n}{}mg;
        if ($t ne $o) { open my $w, ">", $f or die; print $w $t } }' "$res"
  fi
  # aapt2-only syntax: <id name="x"/>; format= on android: attrs in a styleable; N% in <dimen>
  sed -i -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
         -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
         -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
         "${vals[@]}"
}

res_dirs=("$base/src/main/res")
asset_dirs=()
if [ -d "$base/src/main/assets" ]; then asset_dirs+=("$base/src/main/assets"); fi
pkgs=()
IFS=: read -ra own <<< "$own_pkgs"; pkgs+=("${own[@]}")
for scope in compile runtime test; do
  dest=$build/classes
  if [ "$scope" = test ]; then dest=$build/test-classes; fi
  mkdir -p "$dest"
  for aar in "$build/aar/$scope"/*.aar; do
    d=${aar%.aar}
    if [ ! -f "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
      if [ -d "$d/res" ]; then fix_res "$d/res"; fi
      touch "$d/.unpacked"
    fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
    if [ "$scope" = test ]; then continue; fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_dirs+=("$d/res"); fi
    if [ -d "$d/assets" ]; then asset_dirs+=("$d/assets"); fi
    if [ -s "$d/R.txt" ]; then      # the AAR's code reads its own R class
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
      if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then pkgs+=("$p"); fi
    fi
  done
done
# the next build copies the AARs anew: an AAR left from an older dependency version is not used
rm -f "$build"/aar/*/*.aar

# aapt v1 rejects @id/x when x is declared (@+id/x) only further down the same file, as in
# material's layouts: declare every @+id of every res dir in one extra values file
ids=$build/aapt-ids/res
mkdir -p "$ids/values"
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "${res_dirs[@]}" | sort -u | sed 's#@+id/\(.*\)#  <item type="id" name="\1"/>#' || true
  echo '</resources>'; } > "$ids/values/ids.xml"
res_dirs+=("$ids")

# androidx.core >= 1.7 names android:lStar (API 31, id 0x01010647) in its ColorStateListItem
# styleable; framework-res.apk (API 29) lacks it, so link against a tiny extra "android"
# package (aapt -x: package id 0x01) that defines it at its real id
ext=$build/aapt-fw-ext
if [ ! -s "$ext/fw-ext.apk" ]; then
  mkdir -p "$ext/res/values"
  echo '<manifest package="android"/>' > "$ext/AndroidManifest.xml"
  cat > "$ext/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
  aapt package -f -x -M "$ext/AndroidManifest.xml" -S "$ext/res" -I "$fw" -F "$ext/fw-ext.apk"
fi

args=()
for r in "${res_dirs[@]}"; do args+=(-S "$r"); done      # the first -S wins: the app's own res
for a in "${asset_dirs[@]}"; do args+=(-A "$a"); done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
if [ -n "$extra" ]; then args+=(--extra-packages "$extra"); fi
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$fw" -I "$ext/fw-ext.apk" \
  "${args[@]}" -J "$gen" -F "$apk" \
  2> >(grep -v -e 'is beyond type entryCount' -e 'entry count inconsistent' >&2)
# drop the javadoc that aapt writes into every R.java (4/5 of its size)
find "$gen" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs' {} +

cfg=$build/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_pkg
PROPS
echo "aar.sh: ${#res_dirs[@]} res dirs, ${#asset_dirs[@]} asset dirs; R for $app_pkg:$extra"

src=$build/src-main
rm -rf "$src"; cp -rp "$base/src/main/java" "$src"
for x in $excludes; do rm -rf "${src:?}/$x"; done

#!/bin/bash
# Unpacks the Android libraries (AARs), links the resources into R and target/app.ap_ with
# Debian's aapt, then runs Maven with the given goals (default: test).
set -e
cd "$(dirname "$0")"
if [ ! -f target/aar/.done ] || [ pom.xml -nt target/aar/.done ]; then
  mvn -q dependency:copy@aars
  for f in target/aar-files/*.aar; do
    n=$(basename "$f" .aar); n=${n%-*}; rm -rf "target/aar/$n"; mkdir -p "target/aar/$n"; unzip -q -o "$f" -d "target/aar/$n"
    [ -f "target/aar/$n/classes.jar" ] || (cd "target/aar/$n" && jar cf classes.jar -C . AndroidManifest.xml)
  done
  touch target/aar/.done
fi
gen=target/generated-sources/r; rm -rf $gen; mkdir -p $gen
res=(); pkgs=()
for d in target/aar/*; do
  [ -d "$d/res" ] || continue
  sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#' "$d"/res/values/*.xml 2>/dev/null || true
  res+=(-S "$d/res"); pkgs+=("$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay --non-constant-id -J $gen -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/app.ap_
rm -rf $gen/com/valnelix/downloads
mvn -B -Dstyle.color=never "${@:-test}"

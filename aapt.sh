#!/bin/sh
# Unpacks each AAR that maven-dependency-plugin copied, puts its classes into target/classes, and
# links the app's resources with the libraries' through aapt, which writes R for the app and for
# every library that has resources.
set -e
mkdir -p target/classes && cd target/aars
res= pkgs=
for a in *.aar; do
  d=${a%.aar}
  mkdir -p $d && (cd $d && jar xf ../$a)
  [ ! -f $d/classes.jar ] || (cd ../classes && jar xf ../aars/$d/classes.jar)
  if [ -n "$(ls $d/res 2>/dev/null)" ]; then
    # aapt v1 rejects <id name="x"/> in values files.
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' {} +
    res="$res -S target/aars/$d/res"
  fi
  [ ! -s $d/R.txt ] || pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
cd ../..
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.apk --extra-packages "${pkgs#:}"

#!/usr/bin/env bash
# Unpacks the AARs that Maven copied under target/aar (classes into target/classes, the test-only
# ones into target/test-classes), mends the libraries' res where aapt v1 refuses it, and makes R.java
# and target/resources.ap_ from the app's and the libraries' resources.
# $1: the framework-res.apk to link against.
set -e
cd target
rm -rf aar/x
mkdir -p aar/x classes test-classes generated-sources/r
res=()
packages=()
for aar in aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=aar/x/$name
    unzip -qo "$aar" -d "$dir"
    if [ -f "aar/main/$name.aar" ]; then classes=classes; else classes=test-classes; fi
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
    if [ "$classes" != classes ] || [ ! -d "$dir/res" ]; then continue; fi
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I "$1" \
    -S ../src/main/res "${res[@]}" -A ../src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_

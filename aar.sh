# From antrun: unpack the AARs in target/aars into target/classes; aapt -> R for the app,
# com.yc.basis and every AAR package, and target/app.ap_ for Robolectric
F=/usr/share/android-framework-res/framework-res.apk T=target G=target/generated-sources/r S= P=:com.yc.basis
command -v aapt >/dev/null && [ -f $F ] || { apt-get -qq update && apt-get -qq install -y aapt android-framework-res; } >/dev/null
mkdir -p $T/aar $G
for a in $(sed -n 's/.*=\(.*\.aar\)$/\1/p' $T/aars); do
  d=$T/aar/$(basename $a .aar); unzip -qo $a -d $d; unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/res ] && S="$S -S $d/res"; P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
find $T/aar -path '*/res/values*.xml' -exec sed -i 's/<id /<item type="id" /' {} + # aapt1 has no <id>
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -I $F -J $G -F $T/app.ap_ --extra-packages ${P#:} &&
javac -encoding UTF-8 -d $T/classes $(find $G -name R.java)

# Run by exec-maven-plugin from ${project.basedir} after dependency:copy-dependencies put every AAR in target/aar.
# Unpacks each AAR, merges its classes.jar into target/classes, then runs Debian's aapt over the app's and the
# AARs' res: R.java for the app and every library package, and target/app.ap_ (resource apk) for Robolectric.
set -e; X="unzip -qo"; command -v unzip >/dev/null || X="$1 xf"   # $1 = the JDK's jar tool (slower fallback)
cd target; mkdir -p classes generated-sources/r; S=; P=
for a in aar/*.aar; do
  d=${a%.aar}; mkdir -p $d; (cd $d && $X ../../$a); (cd classes && $X ../$d/classes.jar)
  [ -d $d/res ] && S="$S -S $d/res"
  [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}:com.webank.faceaction:com.webank.res" -J generated-sources/r -F app.ap_

#!/bin/sh
# Unzip every target/aar/*.aar (put there by maven-dependency-plugin:copy), merge its classes.jar
# into target/classes, run aapt v1 over app res + all AAR res, compile the generated R classes.
set -e
T=target S= P=
[ -f $T/aar.ok ] && [ -z "$(find aar.sh pom.xml src/main/AndroidManifest.xml src/main/res $T/aar -newer $T/aar.ok)" ] && exit 0
mkdir -p $T/classes $T/gen
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $T/classes
  [ ! -d $d/res ] || S="$S -S $d/res"
  [ ! -s $d/R.txt ] || P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/app.ap_ --extra-packages ${P#:}
javac -d $T/classes $(find $T/gen -name R.java)
touch $T/aar.ok

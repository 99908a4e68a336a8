#!/bin/sh
# Before Maven: ../shared/android-deps.txt into target/classes, resources through aapt.
set -e
T=target/android C=target/classes
rm -rf $T && mkdir -p $T/r
sed -E -e '1i<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>' \
  -e '/#/d;s#(.*):(.*):(.*):(.*)#<dependency><groupId>\1</groupId><artifactId>\2</artifactId><version>\3</version><type>\4</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>#' \
  -e '$a</dependencies></project>' ../shared/android-deps.txt >$T/pom.xml
mvn -q -f $T/pom.xml dependency:copy-dependencies -DoutputDirectory=lib
for f in $T/lib/*.aar; do unzip -q $f -d ${f%.aar}; done
rm -rf $T/lib/*/res/*-v3[1-9]*
sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' $T/lib/*/res/*/*.xml
for j in $T/lib/*.jar $T/lib/*/classes.jar; do unzip -qo $j -d $C; done
cp -r src/main/res $T
sed -n -e '1i<resources>' -e '/final class/{s/.*class \(.*\) {/\1/;h};/static int/{G;s/.*int \(.*\) = \(.*\);\n\(.*\)/<public type="\3" name="\1" id="\2"\/>/;s/Theme_/Theme./;p}' \
  -e '$a</resources>' src/main/java/com/privivel/radioilusionsonora/R.java >$T/res/values/public.xml
aapt package -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S $T/res $(ls -d $T/lib/*/res | sed 's/^/-S /') -J $T/r --custom-package androidx.core \
  --extra-packages $(grep -ho 'package="[^"]*' $T/lib/*/AndroidManifest.xml | cut -c10- | paste -sd:) -F $T/app.apk
javac -d $C $(find $T/r -name '*.java')

#!/usr/bin/env bash
# Stand-in for the app's backend: makes its TLS certificate at build time (called by Maven with the build dir).
# $1/standin-server.p12: the server's key; $1/standin-trust.p12: the trust store the test JVM is given. Password: standin.
set -e
dir="${1:?build dir}"
mkdir -p "$dir"
san="dns:interface.school-api.example,dns:i.sst-api.example,dns:oss.app.example,dns:www.school.example"
san="$san,dns:www.portal.example,dns:portal.example,dns:agreement.example,dns:agreements.example"
san="$san,dns:www.edu-platform.example,dns:api.campus.example,dns:api.example,dns:interface.homework.example,dns:localhost,ip:127.0.0.1"
# made again when the host list changes
[ -s "$dir/standin-server.p12" ] && [ -s "$dir/standin-trust.p12" ] && [ "$(cat "$dir/standin.san" 2>/dev/null)" = "$san" ] && exit 0
rm -f "$dir/standin-server.p12" "$dir/standin-trust.p12" "$dir/standin.cer"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in server" \
  -ext "SAN=$san" -keystore "$dir/standin-server.p12" -storetype PKCS12 -storepass standin -keypass standin -noprompt
keytool -exportcert -alias standin -keystore "$dir/standin-server.p12" -storetype PKCS12 -storepass standin \
  -file "$dir/standin.cer"
keytool -importcert -alias standin -file "$dir/standin.cer" -keystore "$dir/standin-trust.p12" -storetype PKCS12 \
  -storepass standin -noprompt
echo "$san" > "$dir/standin.san"

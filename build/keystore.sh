#!/usr/bin/env bash
# Makes the self-signed certificate of the HTTPS stand-ins (stubs/server) once per build.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/stubs
[ -f target/stubs/standin.jks ] && exit 0
keytool -genkeypair -keystore target/stubs/standin.jks -storepass changeit -keypass changeit \
  -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
  -ext san=dns:www.pgyer.com,dns:api.weixin.qq.com,dns:localhost

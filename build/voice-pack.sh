#!/usr/bin/env bash
# Makes the voice pack the local weather server serves (stubs/weatherserver/voice.zip): one clip per name the
# players look up and 16 more (EXTRA below; raw PCM, 16-bit mono 22050 Hz, spoken by espeak-ng: the clip's name read aloud) and
# wb_background.mp3 (a soft sox tone). Needs: apt-get install -y espeak-ng sox libsox-fmt-mp3 zip python3
set -e
ROOT=$(cd "$(dirname "$0")/.." && pwd)
TMP=$(mktemp -d)
# The pack the program downloads (qihooweather_312.zip) holds 16 clips more than the names the code reads:
# VoiceBroadcaster2.isSoundDataReady() counts 165 .pcm files then. Here they are the weather texts of the weather
# table that have no clip of their own and three wind directions without one.
EXTRA="w_leizhenyubanyoubingbao w_mai w_zhongdumai w_teqiangshachenbao w_leiyu w_jubuzhenyu w_leibao w_qiangleibao
  w_chenjuanfeng w_yu w_xue w_bingli w_nongwu wind_wuchixufengxiang wind_xuanzhuanfeng wind_jingfeng"
{ grep -ohE '"[a-z0-9_]+\.pcm"' "$ROOT"/src/main/java/unnamed/{VoiceBroadcaster,VoiceBroadcaster2,WeatherVoicePlayer,WeatherVoicePlayer2}.java \
  | tr -d '"'; printf '%s.pcm\n' $EXTRA; } | sort -u | while read -r name; do
  base=${name%.pcm}
  if [ "$base" = blank ]; then
    sox -n -r 22050 -c 1 -b 16 -e signed -t raw "$TMP/$name" trim 0 0.25
  else
    espeak-ng -s 190 -w "$TMP/s.wav" "$(echo "${base#*_}" | sed 's/_0000$//; s/_/ /g')"
    sox "$TMP/s.wav" -r 22050 -c 1 -b 16 -e signed -t raw "$TMP/$name"
  fi
done
sox -n -r 22050 -c 1 "$TMP/wb_background.mp3" synth 4 sine 220 vol 0.2
rm -f "$TMP/s.wav" "$ROOT/stubs/weatherserver/voice.zip"
(cd "$TMP" && zip -q -9 -X "$ROOT/stubs/weatherserver/voice.zip" ./*)
# VoiceHelper downloads the pack with the checksum 2647972923 (CRC32 of the whole file, see ChecksumUtils): a
# 4-byte zip comment is chosen so that this zip has that CRC32 too (CRC32 is linear in the bits appended).
python3 - "$ROOT/stubs/weatherserver/voice.zip" 2647972923 <<'PY'
import sys, zlib
path, target = sys.argv[1], int(sys.argv[2])
data = open(path, 'rb').read()
assert data[-22:-18] == b'PK\x05\x06' and data[-2:] == b'\0\0', 'zip without comment expected'
body = data[:-2] + b'\x04\x00'
crc = lambda tail: zlib.crc32(body + tail.to_bytes(4, 'little'))
base = crc(0)
rows = [(crc(1 << i) ^ base, 1 << i) for i in range(32)]  # effect of each bit of the comment
want, x = target ^ base, 0
for bit in range(32):  # Gaussian elimination over GF(2)
    pivot = next((r for r in rows if r[0] >> bit & 1), None)
    assert pivot, 'no solution'
    rows = [(a ^ pivot[0], b ^ pivot[1]) if a >> bit & 1 and (a, b) != pivot else (a, b) for a, b in rows if (a, b) != pivot]
    if want >> bit & 1:
        want ^= pivot[0]
        x ^= pivot[1]
open(path, 'wb').write(body + x.to_bytes(4, 'little'))
assert zlib.crc32(open(path, 'rb').read()) == target
PY
rm -rf "$TMP"
echo "voice pack: $(unzip -l "$ROOT/stubs/weatherserver/voice.zip" | tail -1)"

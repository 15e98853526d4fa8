#!/usr/bin/env bash
# Makes the voice pack the local weather server serves (stubs/weatherserver/voice.zip): one clip per name the
# players look up (raw PCM, 16-bit mono 22050 Hz, spoken by espeak-ng: the clip's name read aloud) and
# wb_background.mp3 (a soft sox tone). Needs: apt-get install -y espeak-ng sox libsox-fmt-mp3 zip
set -e
ROOT=$(cd "$(dirname "$0")/.." && pwd)
TMP=$(mktemp -d)
grep -ohE '"[a-z0-9_]+\.pcm"' "$ROOT"/src/main/java/unnamed/{VoiceBroadcaster,VoiceBroadcaster2,WeatherVoicePlayer,WeatherVoicePlayer2}.java \
  | tr -d '"' | sort -u | while read -r name; do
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
rm -rf "$TMP"
echo "voice pack: $(unzip -l "$ROOT/stubs/weatherserver/voice.zip" | tail -1)"

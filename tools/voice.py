#!/usr/bin/env python3
"""Writes placeholder voice clips in src/main/assets/point_voice: a short tone for each clip.
Run prompts (run_N, one folder a voice of the run settings, each its own pitch) are raw 44.1 kHz
mono 16-bit PCM, what AudioTrackPlayer plays; the live room's cheers are the same tone as WAV.
python3 tools/voice.py"""
import math, os, struct

RATE = 44100
RUN = ['resume', 'pause', 'run_set', 'run_length', 'km', 'run_time', 'hour', 'minute', 'second',
       'pace_last_km', 'pace_avg', 'ahead_100', 'passed', 'next_point', 'num_ten', 'num_hundred']
RUN += ['point_%d' % t for t in range(1, 11)] + ['num_%d' % n for n in range(10)]
LIVE = ['voice_jiayou', 'voice_dog', 'voice_praise']

def tone(hz, seconds):
    n = int(RATE * seconds)
    return b''.join(struct.pack('<h', int(8000 * math.sin(2 * math.pi * hz * i / RATE))) for i in range(n))

def wav(pcm):
    return (b'RIFF' + struct.pack('<I', 36 + len(pcm)) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, RATE, RATE * 2, 2, 16)
            + b'data' + struct.pack('<I', len(pcm)) + pcm)

def write(folder, name, data):
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, name + '.mp3'), 'wb').write(data)

for voice, hz in enumerate([440, 660, 880]):
    for name in RUN:
        write('src/main/assets/point_voice/run_%d' % voice, name, tone(hz, 0.1))
for name, hz in zip(LIVE, [523, 330, 784]):
    write('src/main/assets/point_voice/live', name, wav(tone(hz, 0.2)))

#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every name of the committed R pieces that the merged res defines
(target/R.txt from the last aapt run, plus names in src/main/res), pinned to its committed value, plus
the pins of tools/literal-pins.txt ("type name 0x7f......" lines, the ids the code holds as numbers) whose
resource is defined."""
import re,os,glob
root=os.path.dirname(os.path.dirname(os.path.abspath(__file__))); j=root+'/src/main/java/nz/co/garlerex/android/movie/abc/'
committed={}
txt=open(j+'R.java').read()
for n,v in re.findall(r'int (\w+) = (\d+);',txt): committed[('dimen',n)]=int(v)
for t in ['drawable','id','integer','string','style']:
    for n,v in re.findall(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);',open(j+f'R${t}.java').read()):
        committed[(t,n)]=int(v,0)
defined=set()
for line in open(root+'/target/R.txt'):
    p=line.split()
    if p[0]=='int': defined.add((p[1],p[2]))
# names defined in app res (values files and file-based)
for f in glob.glob(root+'/src/main/res/values*/*.xml'):
    if f.endswith('public.xml'): continue
    s=open(f).read()
    for tag,n in re.findall(r'<(string|dimen|integer|style|color|bool|plurals|array|string-array|integer-array|attr|declare-styleable)\s+name="([^"]+)"',s):
        tag={'string-array':'array','integer-array':'array'}.get(tag,tag); defined.add((tag,n.replace('.','_')))
    for t,n in re.findall(r'<item[^>]*type="(\w+)"[^>]*name="([^"]+)"',s)+[(b,a) for a,b in re.findall(r'<item[^>]*name="([^"]+)"[^>]*type="(\w+)"',s)]:
        defined.add((t,n))
for d in glob.glob(root+'/src/main/res/*'):
    t=os.path.basename(d).split('-')[0]
    if t=='values': continue
    for f in os.listdir(d): defined.add((t,f.split('.')[0]))
pins={}
for (t,n),v in committed.items():
    if (t,n) in defined: pins[(t,n)]=v
extra=[]
if os.path.exists(root+'/tools/literal-pins.txt'):
    for line in open(root+'/tools/literal-pins.txt'):
        p=line.split()
        if len(p)==3 and (p[0],p[1]) in defined: pins[(p[0],p[1])]=int(p[2],0)
# resource names in XML use dots where R uses underscores (styles)
stylenames={}
for f in glob.glob(root+'/src/main/res/values*/*.xml')+glob.glob(root+'/target/aar/*/res/values*/values*.xml'):
    for n in re.findall(r'<style\s+name="([^"]+)"',open(f).read()): stylenames[n.replace('.','_')]=n
out=['<?xml version="1.0" encoding="utf-8"?>','<!-- Generated from the committed R pieces and the inlined ids: each name keeps its committed value. -->','<resources>']
for (t,n),v in sorted(pins.items(),key=lambda x:x[1]):
    name=stylenames.get(n,n) if t=='style' else n
    out.append(f'    <public type="{t}" name="{name}" id="0x{v:08x}" />')
out.append('</resources>')
open(root+'/src/main/res/values/public.xml','w').write('\n'.join(out)+'\n')
print(len(pins),'pins;', len([k for k in committed if k not in defined]),'committed names undefined')

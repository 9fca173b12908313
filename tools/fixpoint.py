#!/usr/bin/env python3
"""Find the largest set of Java files under src/main/java (plus stubs/) that compiles, by removing files with errors until a fixpoint."""
import subprocess, sys, os, re
root=os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
cp=open(root+'/target/classpath.txt').read().strip()+':'+root+'/target/classes'
src=root+'/src/main/java'
excl={'nz/co/garlerex/android/movie/abc/R.java'}
files=[]
for d,_,fs in os.walk(src):
    for f in fs:
        p=os.path.relpath(os.path.join(d,f),src)
        if f.endswith('.java') and not re.search(r'abc/R(\$\w+)?\.java$',p):
            files.append(p)
extra=[]
for base in [root+'/stubs', root+'/target/generated-sources/aapt']:
    for d,_,fs in os.walk(base):
        extra += [os.path.join(d,f) for f in fs if f.endswith('.java')]
cur=set(files)
if len(sys.argv)>1 and sys.argv[1]=='--from-includes':
    pass
out='/tmp/fixpoint-out'
it=0
while True:
    it+=1
    lst='/tmp/fixpoint-files.txt'
    with open(lst,'w') as f:
        for p in sorted(cur): f.write(os.path.join(src,p)+'\n')
        for p in extra: f.write(p+'\n')
    os.makedirs(out,exist_ok=True)
    r=subprocess.run(['javac','-J-Xmx6g','-nowarn','-Xmaxerrs','1000000','-proc:none','-d',out,'-cp',cp,'-encoding','UTF-8','--release','17','@'+lst],capture_output=True,text=True)
    bad=set()
    for line in r.stderr.splitlines():
        m=re.match(r'^(/\S+?\.java):\d+: error',line)
        if m:
            p=m.group(1)
            if p.startswith(src+'/'): bad.add(os.path.relpath(p,src))
            else: print('ERROR OUTSIDE:',line); 
    print(f'iter {it}: {len(cur)} files, {len(bad)} bad', flush=True)
    if r.returncode==0: break
    if not bad:
        print(r.stderr[-3000:]); break
    cur-=bad
with open('/tmp/fixpoint-good.txt','w') as f:
    for p in sorted(cur): f.write(p+'\n')

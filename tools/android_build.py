#!/usr/bin/env python3
"""Build step for the Android parts Maven doesn't handle: puts the classes of the AARs that
maven-dependency-plugin copied into target/aar/{main,test} onto the class path folders, and runs
Debian's aapt over the app's and the AARs' resources to write R.java and target/resources.ap_."""
import os
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def aars(folder):
    found = {}
    for root, _, files in os.walk(folder):
        for name in files:
            if name.endswith(".aar"):
                found[os.path.relpath(os.path.join(root, name), folder)] = os.path.join(root, name)
    return found


def unpack(aar, into, classes):
    with zipfile.ZipFile(aar) as z:
        z.extractall(into)
    jars = [os.path.join(into, "classes.jar")]
    libs = os.path.join(into, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])


def main(base):
    target = os.path.join(base, "target")
    main_aars = aars(os.path.join(target, "aar", "main"))
    test_aars = {k: v for k, v in aars(os.path.join(target, "aar", "test")).items() if k not in main_aars}
    res_dirs, packages = [], []
    for rel, aar in sorted(main_aars.items()):
        into = os.path.join(target, "aar-unpacked", rel[:-4])
        unpack(aar, into, os.path.join(target, "classes"))
        package = ET.parse(os.path.join(into, "AndroidManifest.xml")).getroot().get("package")
        rtxt = os.path.join(into, "R.txt")
        if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
            packages.append(package)
            if not package.startswith("androidx.") and os.path.isdir(os.path.join(into, "res")):
                res_dirs.append(os.path.join(into, "res"))
    for rel, aar in sorted(test_aars.items()):
        unpack(aar, os.path.join(target, "aar-unpacked", rel[:-4]), os.path.join(target, "test-classes"))
    r_dir = os.path.join(target, "generated-sources", "r")
    os.makedirs(r_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(base, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-A", os.path.join(base, "src", "main", "assets"), "-J", r_dir,
            "-F", os.path.join(target, "resources.ap_"), "--extra-packages", ":".join(packages)]
    sys.exit(subprocess.call(cmd))


if __name__ == "__main__":
    main(sys.argv[1])

/*
 * Holds a flat record of 61 integer display settings and copies it to and from an Android Parcel
 * as a fixed sequence of ints. The constructor gives every field a default, CREATOR builds an
 * instance by running that constructor and then readFromParcel over it, and writeToParcel emits
 * the same fields in the same order. The stream carries no tags or lengths, so an int's position
 * is its only identity. The reader and the writer must list the fields identically, or every later
 * value shifts onto the wrong field.
 */
package com.belbevio.muse.desktop;

import android.os.Parcel;
import android.os.Parcelable;

public class DisplayConfig {
    /**
     * All fields are public and mutable, and callers read and write them directly; no field is
     * checked against a range anywhere in this class.
     */
    public int displayMode;
    public int colorMode;
    public int contrast;
    public int saturation;
    public int hue;
    public int sharpness;
    public int noiseLevel;
    public int edgeEnhance;
    public int gammaMode;
    public int backlight;
    public int temperature;
    public int tint;
    public int powerState;
    public int currentProfile;
    public int inputSource;
    public int outputFormat;
    public int refreshRate;
    public int resolution;
    public int overscan;
    public int aspectRatio;
    public int frameRate;
    public int scanMode;
    public int displayArea;
    public int signalType;
    public int syncStatus;
    public int temperatureSensor;
    public int fanSpeed;
    public int panelType;
    public int bitDepth;
    public int colorSpace;
    public int panelStatus;
    public int videoTiming;
    public int gamut;
    public int lumaRange;
    public int chromaRange;
    public int firmwareVersion;
    public int hardwareVersion;
    public int windowRect;
    public int hdrMode;
    /**
     * The reserved fields are read and written exactly like the named ones. Counting from 1,
     * reserved38 to reserved42 fill stream slots 40 to 44.
     */
    public int reserved38;
    public int reserved39;
    public int reserved40;
    public int reserved41;
    public int reserved42;
    /**
     * The names jump from reserved42 to reserved64, but the stream does not: reserved64 directly
     * follows reserved42 in slot 45 of 61, and nothing is written for the skipped numbers.
     */
    public int reserved64;
    public int reserved65;
    public int reserved66;
    public int reserved67;
    public int reserved68;
    public int reserved69;
    public int reserved70;
    public int reserved71;
    public int reserved72;
    public int reserved73;
    public int reserved74;
    public int reserved75;
    public int reserved76;
    public int reserved77;
    public int reserved78;
    public int reserved79;
    public int reserved80;

    /**
     * Gives every field a default: displayMode and colorMode are both 0, contrast through hdrMode
     * count up from 1 to 37 in declaration order, and each reserved field holds the number in its
     * own name. These values last only until readFromParcel runs, because it assigns every field.
     */
    public DisplayConfig() {
        displayMode = 0;
        colorMode = 0;
        contrast = 1;
        saturation = 2;
        hue = 3;
        sharpness = 4;
        noiseLevel = 5;
        edgeEnhance = 6;
        gammaMode = 7;
        backlight = 8;
        temperature = 9;
        tint = 10;
        powerState = 11;
        currentProfile = 12;
        inputSource = 13;
        outputFormat = 14;
        refreshRate = 15;
        resolution = 16;
        overscan = 17;
        aspectRatio = 18;
        frameRate = 19;
        scanMode = 20;
        displayArea = 21;
        signalType = 22;
        syncStatus = 23;
        temperatureSensor = 24;
        fanSpeed = 25;
        panelType = 26;
        bitDepth = 27;
        colorSpace = 28;
        panelStatus = 29;
        videoTiming = 30;
        gamut = 31;
        lumaRange = 32;
        chromaRange = 33;
        firmwareVersion = 34;
        hardwareVersion = 35;
        windowRect = 36;
        hdrMode = 37;
        reserved38 = 38;
        reserved39 = 39;
        reserved40 = 40;
        reserved41 = 41;
        reserved42 = 42;

        reserved64 = 64;
        reserved65 = 65;
        reserved66 = 66;
        reserved67 = 67;
        reserved68 = 68;
        reserved69 = 69;
        reserved70 = 70;
        reserved71 = 71;
        reserved72 = 72;
        reserved73 = 73;
        reserved74 = 74;
        reserved75 = 75;
        reserved76 = 76;
        reserved77 = 77;
        reserved78 = 78;
        reserved79 = 79;
        reserved80 = 80;
    }

    /**
     * Builds an instance by default-constructing it and then reading from the parcel. Since
     * readFromParcel overwrites all 61 fields, none of the constructor's values reach the result.
     */
    public static final Parcelable.Creator<DisplayConfig> CREATOR = new Parcelable.Creator<DisplayConfig>() {
        @Override
        public DisplayConfig createFromParcel(Parcel in) {
            DisplayConfig config = new DisplayConfig();
            config.readFromParcel(in);
            return config;
        }

        @Override
        public DisplayConfig[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; no DisplayConfig
            // objects are created.
            return new DisplayConfig[size];
        }
    };

    /**
     * Consumes 61 ints (244 bytes) from the parcel's current position in declaration order,
     * advancing the position as it goes. It must mirror writeToParcel exactly. For example, a new
     * int written after gammaMode but not read here would land in backlight and push each
     * following value one field down.
     */
    public void readFromParcel(Parcel in) {
        displayMode = in.readInt();
        colorMode = in.readInt();
        contrast = in.readInt();
        saturation = in.readInt();
        hue = in.readInt();
        sharpness = in.readInt();
        noiseLevel = in.readInt();
        edgeEnhance = in.readInt();
        gammaMode = in.readInt();

        backlight = in.readInt();
        temperature = in.readInt();
        tint = in.readInt();
        powerState = in.readInt();
        currentProfile = in.readInt();
        inputSource = in.readInt();
        outputFormat = in.readInt();
        refreshRate = in.readInt();
        resolution = in.readInt();
        overscan = in.readInt();
        aspectRatio = in.readInt();
        frameRate = in.readInt();
        scanMode = in.readInt();
        displayArea = in.readInt();
        signalType = in.readInt();

        syncStatus = in.readInt();
        temperatureSensor = in.readInt();
        fanSpeed = in.readInt();
        panelType = in.readInt();
        bitDepth = in.readInt();
        colorSpace = in.readInt();
        panelStatus = in.readInt();
        videoTiming = in.readInt();
        gamut = in.readInt();
        lumaRange = in.readInt();

        chromaRange = in.readInt();
        firmwareVersion = in.readInt();
        hardwareVersion = in.readInt();
        windowRect = in.readInt();
        hdrMode = in.readInt();
        reserved38 = in.readInt();
        reserved39 = in.readInt();
        reserved40 = in.readInt();
        reserved41 = in.readInt();
        reserved42 = in.readInt();


        reserved64 = in.readInt();
        reserved65 = in.readInt();
        reserved66 = in.readInt();
        reserved67 = in.readInt();
        reserved68 = in.readInt();
        reserved69 = in.readInt();
        reserved70 = in.readInt();
        reserved71 = in.readInt();
        reserved72 = in.readInt();
        reserved73 = in.readInt();

        reserved74 = in.readInt();
        reserved75 = in.readInt();
        reserved76 = in.readInt();
        reserved77 = in.readInt();
        reserved78 = in.readInt();
        reserved79 = in.readInt();
        reserved80 = in.readInt();
    }

    /**
     * Writes the same 61 ints in the order readFromParcel consumes them. The flags argument is
     * never consulted, so the output does not depend on it.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(displayMode);
        out.writeInt(colorMode);
        out.writeInt(contrast);
        out.writeInt(saturation);
        out.writeInt(hue);
        out.writeInt(sharpness);
        out.writeInt(noiseLevel);
        out.writeInt(edgeEnhance);
        out.writeInt(gammaMode);

        out.writeInt(backlight);
        out.writeInt(temperature);
        out.writeInt(tint);
        out.writeInt(powerState);
        out.writeInt(currentProfile);
        out.writeInt(inputSource);
        out.writeInt(outputFormat);
        out.writeInt(refreshRate);
        out.writeInt(resolution);
        out.writeInt(overscan);
        out.writeInt(aspectRatio);
        out.writeInt(frameRate);
        out.writeInt(scanMode);
        out.writeInt(displayArea);
        out.writeInt(signalType);

        out.writeInt(syncStatus);
        out.writeInt(temperatureSensor);
        out.writeInt(fanSpeed);
        out.writeInt(panelType);
        out.writeInt(bitDepth);
        out.writeInt(colorSpace);
        out.writeInt(panelStatus);
        out.writeInt(videoTiming);
        out.writeInt(gamut);
        out.writeInt(lumaRange);

        out.writeInt(chromaRange);
        out.writeInt(firmwareVersion);
        out.writeInt(hardwareVersion);
        out.writeInt(windowRect);
        out.writeInt(hdrMode);
        out.writeInt(reserved38);
        out.writeInt(reserved39);
        out.writeInt(reserved40);
        out.writeInt(reserved41);
        out.writeInt(reserved42);

        out.writeInt(reserved64);
        out.writeInt(reserved65);
        out.writeInt(reserved66);
        out.writeInt(reserved67);
        out.writeInt(reserved68);
        out.writeInt(reserved69);
        out.writeInt(reserved70);
        out.writeInt(reserved71);
        out.writeInt(reserved72);
        out.writeInt(reserved73);

        out.writeInt(reserved74);
        out.writeInt(reserved75);
        out.writeInt(reserved76);
        out.writeInt(reserved77);
        out.writeInt(reserved78);
        out.writeInt(reserved79);
        out.writeInt(reserved80);
    }
}

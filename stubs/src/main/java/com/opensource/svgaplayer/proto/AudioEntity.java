// Stand-in for SVGAPlayer's protobuf message AudioEntity (com.opensource.svgaplayer.proto): an audio
// clip of an SVGA movie, its key and the frames/milliseconds it plays over. Unset fields are null.
package com.opensource.svgaplayer.proto;

public final class AudioEntity {
    public String audioKey;
    public Integer startFrame;
    public Integer endFrame;
    public Integer startTime;
    public Integer totalTime;
}

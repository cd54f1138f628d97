/*
 * A mutable holder for the server's short-video settings, all kept as strings. Nothing here parses
 * or checks a value, so a caller that needs a number must convert it and must cope with null or
 * non-numeric text itself.
 */
package com.dalrovex.pldroidshortvideo.bean;

/**
 * The server's short-video settings, as text: the longest video in seconds, the video's size,
 * frame rate and bit rate (kbps), and the upload token and domain addresses.
 */
public class ShortVideoSetBean {
    /**
     * Every field starts null until its setter runs; a value is kept exactly as given, e.g.
     * maxSeconds "15" stays the text "15".
     */
    private String maxSeconds;
    /**
     * Width and height are separate strings, so a size needs both of them parsed; if either is
     * null, the size is incomplete.
     */
    private String videoWidthValue;
    private String videoHeightValue;
    private String frameRateValue;
    private String bitRateValue;
    private String token;
    private String domain;

    public String getMaxSeconds() {
        return maxSeconds;
    }

    public void setMaxSeconds(String maxSeconds) {
        this.maxSeconds = maxSeconds;
    }

    public String getVideoWidthValue() {
        return videoWidthValue;
    }

    public void setVideoWidthValue(String videoWidthValue) {
        this.videoWidthValue = videoWidthValue;
    }

    public String getVideoHeightValue() {
        return videoHeightValue;
    }

    public void setVideoHeightValue(String videoHeightValue) {
        this.videoHeightValue = videoHeightValue;
    }

    public String getFrameRateValue() {
        return frameRateValue;
    }

    public void setFrameRateValue(String frameRateValue) {
        this.frameRateValue = frameRateValue;
    }

    public String getBitRateValue() {
        return bitRateValue;
    }

    public void setBitRateValue(String bitRateValue) {
        this.bitRateValue = bitRateValue;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}

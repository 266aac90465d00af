/*
 * Immutable value holding an audio mode and two on/off flags, with equality over all three fields.
 * equals and hashCode agree, so equal instances hash alike.
 */
package com.melvelor.audio;

/**
 * Snapshot of the audio manager's mode, Bluetooth SCO state and speakerphone state.
 */
public final class AudioManagerConfig {
    private final int mode;
    private final boolean bluetoothScoOn;
    private final boolean speakerphoneOn;

    public AudioManagerConfig(int mode, boolean bluetoothScoOn, boolean speakerphoneOn) {
        this.mode = mode;
        this.bluetoothScoOn = bluetoothScoOn;
        this.speakerphoneOn = speakerphoneOn;
    }

    public final int getMode() {
        return mode;
    }

    public final boolean isBluetoothScoOn() {
        return bluetoothScoOn;
    }

    public final boolean isSpeakerphoneOn() {
        return speakerphoneOn;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(other instanceof AudioManagerConfig))
            return false;
        AudioManagerConfig audioManagerConfig = (AudioManagerConfig)other;
        if (this.mode != audioManagerConfig.mode)
            return false;
        if (this.bluetoothScoOn != audioManagerConfig.bluetoothScoOn)
            return false;
        return (this.speakerphoneOn == audioManagerConfig.speakerphoneOn);
    }

    @Override
    public int hashCode() {
        // Fields are folded with the multiplier 31. For example, mode 3 with SCO off (1237) and
        // speaker on (1231) gives (3*31+1237)*31+1231 = 42461.
        int result = Integer.hashCode(this.mode);
        result = result * 31 + Boolean.hashCode(this.bluetoothScoOn);
        result = result * 31 + Boolean.hashCode(this.speakerphoneOn);
        return result;
    }

    @Override
    public String toString() {
        // For example, this yields AudioManagerConfig(mode=3, isBluetoothScoOn=false,
        // isSpeakerphoneOn=true).
        return "AudioManagerConfig(mode=" + this.mode + ", isBluetoothScoOn=" + this.bluetoothScoOn + ", isSpeakerphoneOn=" + this.speakerphoneOn + ')';
    }
}

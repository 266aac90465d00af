package com.melvelor.v2

import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable
@Suppress("EnumEntryName", "PropertyName")
class V2 {
    @Serializable
    @Suppress("EnumEntryName", "PropertyName", "NestedClass")
    class Links {
        /**
         * Hand-written deserializer for Links. It reads 57 elements in descriptor index order
         * 0..56. It records which ones arrived in two Int masks so the Links constructor can tell
         * read elements from absent ones.
         */
        object `$serializer` : GeneratedSerializer<Links> {
            /**
             * The element count 57 must match the highest index handled below plus one. It must
             * also match the mask split: 32 bits in the first Int and 25 in the second. Adding an
             * element means updating the descriptor, a new local, both decode branches and the
             * mask bit.
             */
            override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.melvelor.v2.V2.Links", this, 57)

            /**
             * Any exception from the decoder, including UnknownFieldException for an index outside
             * 0..56, propagates to the caller and no Links is built.
             */
            override fun deserialize(decoder: Decoder): Links {
                // The block's result is the finished Links, so endStructure always runs before the
                // object is constructed.
                val serText = decoder.beginStructure(descriptor).let { dec ->
                    // Seen-element masks: bits holds elements 0..31, bitsBase holds elements 32..56
                    var bits: Int = 0
                    var bitsBase: Int = 0
                    // Every local starts as null and stays null when its element is never read.
                    // The masks, not these values, record whether an element was present.
                    var a0: Ads? = null
                    var a1: String? = null
                    var a2: String? = null
                    var a3: AppStart? = null
                    var a4: AudioContext? = null
                    var a5: String? = null
                    var a6: Boost? = null
                    var a7: Call? = null
                    var a8: String? = null
                    var a9: Connections? = null
                    var a10: Conversations? = null
                    var a11: SocialMedia? = null
                    var a12: PrivacySettings? = null
                    var a13: Data? = null
                    var a14: Device? = null
                    var a15: String? = null
                    var a16: String? = null
                    var a17: String? = null
                    var a18: Invite? = null
                    var a19: Likes? = null
                    var a20: Live? = null
                    var a21: String? = null
                    var a22: String? = null
                    var a23: Mail? = null
                    var a24: String? = null
                    var a25: String? = null
                    var a26: String? = null
                    var a27: String? = null
                    var a28: Payment? = null
                    var a29: String? = null
                    var a30: String? = null
                    var a31: String? = null
                    var a32: String? = null
                    var a33: String? = null
                    var a34: Push? = null
                    var a35: String? = null
                    var a36: Rating? = null
                    var a37: Relationship? = null
                    var a38: Room? = null
                    var a39: String? = null
                    var a40: String? = null
                    var a41: UserGroup? = null
                    var a42: String? = null
                    var a43: String? = null
                    var a44: Users? = null
                    var a45: Verification? = null
                    var a46: String? = null
                    var a47: Vip? = null
                    var a48: VirtualCurrency? = null
                    var a49: Visits? = null
                    var a50: Zapping? = null
                    var a51: String? = null
                    var a52: String? = null
                    var a53: String? = null
                    var a54: Tenor? = null
                    var a55: Track? = null
                    var a56: String? = null
                    // When the format promises every element in descriptor order, the indices are
                    // not read at all. Each element is decoded exactly once in sequence, and the
                    // order of these calls must match the descriptor indices.
                    if (dec.decodeSequentially()) {
                        // Null is passed as the previous value because nothing has been read yet
                        // in this branch.
                        a0 = dec.decodeSerializableElement(descriptor, 0, Ads.`$serializer`, null) as Ads?
                        a1 = dec.decodeStringElement(descriptor, 1)
                        a2 = dec.decodeStringElement(descriptor, 2)
                        a3 = dec.decodeSerializableElement(descriptor, 3, AppStart.`$serializer`, null) as AppStart?
                        a4 = dec.decodeSerializableElement(descriptor, 4, AudioContext.`$serializer`, null) as AudioContext?
                        a5 = dec.decodeStringElement(descriptor, 5)
                        a6 = dec.decodeSerializableElement(descriptor, 6, Boost.`$serializer`, null) as Boost?
                        a7 = dec.decodeSerializableElement(descriptor, 7, Call.`$serializer`, null) as Call?
                        a8 = dec.decodeStringElement(descriptor, 8)
                        a9 = dec.decodeSerializableElement(descriptor, 9, Connections.`$serializer`, null) as Connections?
                        a10 = dec.decodeSerializableElement(descriptor, 10, Conversations.`$serializer`, null) as Conversations?
                        a11 = dec.decodeSerializableElement(descriptor, 11, SocialMedia.`$serializer`, null) as SocialMedia?
                        a12 = dec.decodeSerializableElement(descriptor, 12, PrivacySettings.`$serializer`, null) as PrivacySettings?
                        a13 = dec.decodeSerializableElement(descriptor, 13, Data.`$serializer`, null) as Data?
                        a14 = dec.decodeSerializableElement(descriptor, 14, Device.`$serializer`, null) as Device?
                        a15 = dec.decodeStringElement(descriptor, 15)
                        a16 = dec.decodeStringElement(descriptor, 16)
                        a17 = dec.decodeStringElement(descriptor, 17)
                        a18 = dec.decodeSerializableElement(descriptor, 18, Invite.`$serializer`, null) as Invite?
                        a19 = dec.decodeSerializableElement(descriptor, 19, Likes.`$serializer`, null) as Likes?
                        a20 = dec.decodeSerializableElement(descriptor, 20, Live.`$serializer`, null) as Live?
                        a21 = dec.decodeStringElement(descriptor, 21)
                        a22 = dec.decodeStringElement(descriptor, 22)
                        a23 = dec.decodeSerializableElement(descriptor, 23, Mail.`$serializer`, null) as Mail?
                        a24 = dec.decodeStringElement(descriptor, 24)
                        a25 = dec.decodeStringElement(descriptor, 25)
                        a26 = dec.decodeStringElement(descriptor, 26)
                        a27 = dec.decodeStringElement(descriptor, 27)
                        a28 = dec.decodeSerializableElement(descriptor, 28, Payment.`$serializer`, null) as Payment?
                        a29 = dec.decodeStringElement(descriptor, 29)
                        a30 = dec.decodeStringElement(descriptor, 30)
                        a31 = dec.decodeStringElement(descriptor, 31)
                        a32 = dec.decodeStringElement(descriptor, 32)
                        a33 = dec.decodeStringElement(descriptor, 33)
                        a34 = dec.decodeSerializableElement(descriptor, 34, Push.`$serializer`, null) as Push?
                        a35 = dec.decodeStringElement(descriptor, 35)
                        a36 = dec.decodeSerializableElement(descriptor, 36, Rating.`$serializer`, null) as Rating?
                        a37 = dec.decodeSerializableElement(descriptor, 37, Relationship.`$serializer`, null) as Relationship?
                        a38 = dec.decodeSerializableElement(descriptor, 38, Room.`$serializer`, null) as Room?
                        a39 = dec.decodeStringElement(descriptor, 39)
                        a40 = dec.decodeStringElement(descriptor, 40)
                        a41 = dec.decodeSerializableElement(descriptor, 41, UserGroup.`$serializer`, null) as UserGroup?
                        a42 = dec.decodeStringElement(descriptor, 42)
                        a43 = dec.decodeStringElement(descriptor, 43)
                        a44 = dec.decodeSerializableElement(descriptor, 44, Users.`$serializer`, null) as Users?
                        a45 = dec.decodeSerializableElement(descriptor, 45, Verification.`$serializer`, null) as Verification?
                        a46 = dec.decodeStringElement(descriptor, 46)
                        a47 = dec.decodeSerializableElement(descriptor, 47, Vip.`$serializer`, null) as Vip?
                        a48 = dec.decodeSerializableElement(descriptor, 48, VirtualCurrency.`$serializer`, null) as VirtualCurrency?
                        a49 = dec.decodeSerializableElement(descriptor, 49, Visits.`$serializer`, null) as Visits?
                        a50 = dec.decodeSerializableElement(descriptor, 50, Zapping.`$serializer`, null) as Zapping?
                        a51 = dec.decodeStringElement(descriptor, 51)
                        a52 = dec.decodeStringElement(descriptor, 52)
                        a53 = dec.decodeStringElement(descriptor, 53)
                        a54 = dec.decodeSerializableElement(descriptor, 54, Tenor.`$serializer`, null) as Tenor?
                        a55 = dec.decodeSerializableElement(descriptor, 55, Track.`$serializer`, null) as Track?
                        a56 = dec.decodeStringElement(descriptor, 56)
                        // 33554431 is 2^25 - 1, which sets the low 25 bits, one for each of
                        // elements 32..56. Bits above 24 stay clear, the same as in the indexed
                        // branch.
                        bitsBase = 33554431
                        // -1 sets all 32 bits, marking elements 0..31 as read. In the sequential
                        // branch every element is present by contract.
                        bits = -1
                    } else {
                        // Elements may arrive in any order and any subset. The loop runs until the
                        // decoder reports the end of the structure with -1.
                        do {
                            // The index refers to descriptor positions, not to the order of keys
                            // in the input.
                            val readIdx = dec.decodeElementIndex(descriptor)
                            when(readIdx) {
                                -1 -> break
                                0 -> {
                                    // The value read so far is passed back in. If the same element
                                    // appears twice, the nested serializer gets the earlier result
                                    // as its previous value instead of starting from scratch.
                                    a0 = dec.decodeSerializableElement(descriptor, 0, Ads.`$serializer`, a0) as Ads?
                                    bits = bits or 1
                                }
                                1 -> {
                                    // A repeated string element simply overwrites the earlier
                                    // value. The mask bit is already set, so ORing it again
                                    // changes nothing.
                                    a1 = dec.decodeStringElement(descriptor, 1)
                                    bits = bits or 2
                                }
                                2 -> {
                                    a2 = dec.decodeStringElement(descriptor, 2)
                                    bits = bits or 4
                                }
                                3 -> {
                                    // Nested objects follow the same pattern as element 0: the
                                    // previous value is handed to the nested serializer.
                                    a3 = dec.decodeSerializableElement(descriptor, 3, AppStart.`$serializer`, a3) as AppStart?
                                    bits = bits or 8
                                }
                                4 -> {
                                    a4 = dec.decodeSerializableElement(descriptor, 4, AudioContext.`$serializer`, a4) as AudioContext?
                                    bits = bits or 16
                                }
                                5 -> {
                                    a5 = dec.decodeStringElement(descriptor, 5)
                                    bits = bits or 32
                                }
                                6 -> {
                                    a6 = dec.decodeSerializableElement(descriptor, 6, Boost.`$serializer`, a6) as Boost?
                                    bits = bits or 64
                                }
                                7 -> {
                                    a7 = dec.decodeSerializableElement(descriptor, 7, Call.`$serializer`, a7) as Call?
                                    bits = bits or 128
                                }
                                8 -> {
                                    a8 = dec.decodeStringElement(descriptor, 8)
                                    bits = bits or 256
                                }
                                9 -> {
                                    a9 = dec.decodeSerializableElement(descriptor, 9, Connections.`$serializer`, a9) as Connections?
                                    bits = bits or 512
                                }
                                10 -> {
                                    a10 = dec.decodeSerializableElement(descriptor, 10, Conversations.`$serializer`, a10) as Conversations?
                                    bits = bits or 1024
                                }
                                11 -> {
                                    a11 = dec.decodeSerializableElement(descriptor, 11, SocialMedia.`$serializer`, a11) as SocialMedia?
                                    bits = bits or 2048
                                }
                                12 -> {
                                    a12 = dec.decodeSerializableElement(descriptor, 12, PrivacySettings.`$serializer`, a12) as PrivacySettings?
                                    bits = bits or 4096
                                }
                                13 -> {
                                    a13 = dec.decodeSerializableElement(descriptor, 13, Data.`$serializer`, a13) as Data?
                                    bits = bits or 8192
                                }
                                14 -> {
                                    a14 = dec.decodeSerializableElement(descriptor, 14, Device.`$serializer`, a14) as Device?
                                    bits = bits or 16384
                                }
                                15 -> {
                                    a15 = dec.decodeStringElement(descriptor, 15)
                                    // Element i below 32 sets bit i of bits. For example, element
                                    // 15 sets 1 shl 15 = 32768.
                                    bits = bits or 32768
                                }
                                16 -> {
                                    a16 = dec.decodeStringElement(descriptor, 16)
                                    bits = bits or 65536
                                }
                                17 -> {
                                    a17 = dec.decodeStringElement(descriptor, 17)
                                    bits = bits or 131072
                                }
                                18 -> {
                                    a18 = dec.decodeSerializableElement(descriptor, 18, Invite.`$serializer`, a18) as Invite?
                                    bits = bits or 262144
                                }
                                19 -> {
                                    a19 = dec.decodeSerializableElement(descriptor, 19, Likes.`$serializer`, a19) as Likes?
                                    bits = bits or 524288
                                }
                                20 -> {
                                    a20 = dec.decodeSerializableElement(descriptor, 20, Live.`$serializer`, a20) as Live?
                                    bits = bits or 1048576
                                }
                                21 -> {
                                    a21 = dec.decodeStringElement(descriptor, 21)
                                    bits = bits or 2097152
                                }
                                22 -> {
                                    a22 = dec.decodeStringElement(descriptor, 22)
                                    bits = bits or 4194304
                                }
                                23 -> {
                                    a23 = dec.decodeSerializableElement(descriptor, 23, Mail.`$serializer`, a23) as Mail?
                                    bits = bits or 8388608
                                }
                                24 -> {
                                    a24 = dec.decodeStringElement(descriptor, 24)
                                    bits = bits or 16777216
                                }
                                25 -> {
                                    a25 = dec.decodeStringElement(descriptor, 25)
                                    bits = bits or 33554432
                                }
                                26 -> {
                                    a26 = dec.decodeStringElement(descriptor, 26)
                                    bits = bits or 67108864
                                }
                                27 -> {
                                    a27 = dec.decodeStringElement(descriptor, 27)
                                    bits = bits or 134217728
                                }
                                28 -> {
                                    a28 = dec.decodeSerializableElement(descriptor, 28, Payment.`$serializer`, a28) as Payment?
                                    bits = bits or 268435456
                                }
                                29 -> {
                                    a29 = dec.decodeStringElement(descriptor, 29)
                                    bits = bits or 536870912
                                }
                                30 -> {
                                    a30 = dec.decodeStringElement(descriptor, 30)
                                    bits = bits or 1073741824
                                }
                                // Element 31 uses the sign bit of bits.
                                31 -> {
                                    a31 = dec.decodeStringElement(descriptor, 31)
                                    // -2147483648 is 1 shl 31 as an Int. That is why bits equals
                                    // -1 once all 32 of elements 0..31 have been read.
                                    bits = bits or -2147483648
                                }
                                // From element 32 on, the second mask is used. Element i sets bit
                                // i - 32 of bitsBase, so element 32 sets 1.
                                32 -> {
                                    a32 = dec.decodeStringElement(descriptor, 32)
                                    bitsBase = bitsBase or 1
                                }
                                33 -> {
                                    a33 = dec.decodeStringElement(descriptor, 33)
                                    bitsBase = bitsBase or 2
                                }
                                34 -> {
                                    a34 = dec.decodeSerializableElement(descriptor, 34, Push.`$serializer`, a34) as Push?
                                    bitsBase = bitsBase or 4
                                }
                                35 -> {
                                    a35 = dec.decodeStringElement(descriptor, 35)
                                    bitsBase = bitsBase or 8
                                }
                                36 -> {
                                    a36 = dec.decodeSerializableElement(descriptor, 36, Rating.`$serializer`, a36) as Rating?
                                    bitsBase = bitsBase or 16
                                }
                                37 -> {
                                    a37 = dec.decodeSerializableElement(descriptor, 37, Relationship.`$serializer`, a37) as Relationship?
                                    bitsBase = bitsBase or 32
                                }
                                38 -> {
                                    a38 = dec.decodeSerializableElement(descriptor, 38, Room.`$serializer`, a38) as Room?
                                    bitsBase = bitsBase or 64
                                }
                                39 -> {
                                    a39 = dec.decodeStringElement(descriptor, 39)
                                    // Worked example: element 39 sets 1 shl (39 - 32) = 1 shl 7 =
                                    // 128 in bitsBase.
                                    bitsBase = bitsBase or 128
                                }
                                40 -> {
                                    a40 = dec.decodeStringElement(descriptor, 40)
                                    bitsBase = bitsBase or 256
                                }
                                41 -> {
                                    a41 = dec.decodeSerializableElement(descriptor, 41, UserGroup.`$serializer`, a41) as UserGroup?
                                    bitsBase = bitsBase or 512
                                }
                                42 -> {
                                    a42 = dec.decodeStringElement(descriptor, 42)
                                    bitsBase = bitsBase or 1024
                                }
                                43 -> {
                                    a43 = dec.decodeStringElement(descriptor, 43)
                                    bitsBase = bitsBase or 2048
                                }
                                44 -> {
                                    a44 = dec.decodeSerializableElement(descriptor, 44, Users.`$serializer`, a44) as Users?
                                    bitsBase = bitsBase or 4096
                                }
                                45 -> {
                                    a45 = dec.decodeSerializableElement(descriptor, 45, Verification.`$serializer`, a45) as Verification?
                                    bitsBase = bitsBase or 8192
                                }
                                46 -> {
                                    a46 = dec.decodeStringElement(descriptor, 46)
                                    bitsBase = bitsBase or 16384
                                }
                                47 -> {
                                    a47 = dec.decodeSerializableElement(descriptor, 47, Vip.`$serializer`, a47) as Vip?
                                    bitsBase = bitsBase or 32768
                                }
                                48 -> {
                                    a48 = dec.decodeSerializableElement(descriptor, 48, VirtualCurrency.`$serializer`, a48) as VirtualCurrency?
                                    bitsBase = bitsBase or 65536
                                }
                                49 -> {
                                    a49 = dec.decodeSerializableElement(descriptor, 49, Visits.`$serializer`, a49) as Visits?
                                    bitsBase = bitsBase or 131072
                                }
                                50 -> {
                                    a50 = dec.decodeSerializableElement(descriptor, 50, Zapping.`$serializer`, a50) as Zapping?
                                    bitsBase = bitsBase or 262144
                                }
                                51 -> {
                                    a51 = dec.decodeStringElement(descriptor, 51)
                                    bitsBase = bitsBase or 524288
                                }
                                52 -> {
                                    a52 = dec.decodeStringElement(descriptor, 52)
                                    bitsBase = bitsBase or 1048576
                                }
                                53 -> {
                                    a53 = dec.decodeStringElement(descriptor, 53)
                                    bitsBase = bitsBase or 2097152
                                }
                                54 -> {
                                    a54 = dec.decodeSerializableElement(descriptor, 54, Tenor.`$serializer`, a54) as Tenor?
                                    bitsBase = bitsBase or 4194304
                                }
                                55 -> {
                                    a55 = dec.decodeSerializableElement(descriptor, 55, Track.`$serializer`, a55) as Track?
                                    bitsBase = bitsBase or 8388608
                                }
                                // Element 56 is the last one and maps to bit 24 of bitsBase.
                                56 -> {
                                    a56 = dec.decodeStringElement(descriptor, 56)
                                    // 16777216 is 1 shl 24. With elements 32..56 all read,
                                    // bitsBase becomes 33554431, matching the sequential branch.
                                    bitsBase = bitsBase or 16777216
                                }
                                else -> throw UnknownFieldException(readIdx)
                            }
                        } while(true)
                    }
                    // This closes the structure opened by beginStructure, and it must run after
                    // the last element is read. Building Links first would return an object while
                    // the decoder is still positioned inside this structure.
                    dec.endStructure(descriptor)
                    // The masks go first, followed by the 57 values in index order and a final
                    // null argument. Both masks must be passed as they stand, because the
                    // constructor receives presence through them rather than through the nullable
                    // values.
                    Links(bits, bitsBase, a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16, a17, a18, a19, a20, a21, a22, a23, a24, a25, a26, a27, a28, a29, a30, a31, a32, a33, a34, a35, a36, a37, a38, a39, a40, a41, a42, a43, a44, a45, a46, a47, a48, a49, a50, a51, a52, a53, a54, a55, a56, null)
                }
                // The result of the let block is returned unchanged.
                return serText
            }
        }
    }
}

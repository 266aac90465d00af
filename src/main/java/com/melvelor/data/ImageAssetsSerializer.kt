/*
 * Encodes ImageAssets as a plain list of ImageAsset. It reuses the list serializer's descriptor,
 * so the wrapper adds no structure of its own.
 */
package com.melvelor.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class ImageAssetsSerializer : KSerializer<ImageAssets> {

    private val imageAssetSerializer = ListSerializer(ImageAsset.serializer())

    override val descriptor: SerialDescriptor = imageAssetSerializer.descriptor

    override fun deserialize(decoder: Decoder): ImageAssets {
        return ImageAssets(decoder.decodeSerializableValue(imageAssetSerializer))
    }

    override fun serialize(encoder: Encoder, value: ImageAssets) {
        // Passing value directly compiles only because ImageAssets is a List<ImageAsset>.
        encoder.encodeSerializableValue(imageAssetSerializer, value)
    }
}

/*
 * Serializes Unit as an empty structure. serialize opens and immediately closes it, while
 * deserialize accepts it only when nothing is found inside. The descriptor is taken from the
 * library's Unit serializer and is computed lazily, once.
 */
package app.functional

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class UnitSerializer : KSerializer<Unit> {
    @JvmField
    val descriptorLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.PUBLICATION) { Unit.serializer().descriptor }
    override val descriptor: SerialDescriptor
        get() = descriptorLazy.value as SerialDescriptor

    override fun deserialize(
        decoder: Decoder
    ) {
        val descriptor = descriptor
        decoder
            .beginStructure(descriptor)
            .let { composite ->
                if (!composite.decodeSequentially()) {
                    val index = composite.decodeElementIndex(this.descriptor)
                    // -1 is DECODE_DONE, and any other index means the input holds an element
                    // where none is allowed.
                    if (index != -1)
                        throw SerializationException(
                            "Unexpected index $index"
                        )
                }
                // Both the sequential and the indexed path close the structure opened above.
                composite.endStructure(descriptor)
            }
    }

    override fun serialize(
        encoder: Encoder,
        value: Unit
    ) {
        encoder.beginStructure(descriptor)
            .endStructure(descriptor)
    }
}

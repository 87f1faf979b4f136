package app.functional

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.decodeStructure

public abstract class CollectionSerializer : KSerializer<Any?> {

    public override fun deserialize(decoder: Decoder): Any? {
        // A decoder that is not an AbstractDecoder throws ClassCastException here.
        return decodeCollection(decoder as AbstractDecoder)
    }

    /**
     * Reads a whole collection from the [decoder] and returns the result.
     */
    public fun decodeCollection(
        decoder: AbstractDecoder
    ): Any? {
        val builder = createBuilder()
        // Read before decoding so that new elements land after whatever createBuilder already
        // holds.
        val builderSize = builderSize(builder)
        decoder.decodeStructure(descriptor) {
            // In sequential mode the size is known up front, so capacity is checked once and all
            // elements are read in a single call.
            if (decodeSequentially()) {
                val size = decodeCollectionSize(descriptor)
                checkCapacity(size, builder)
                readAll(
                    decoder = this,
                    builder = builder,
                    startIndex = builderSize,
                    size = size
                )
                return@decodeStructure
            }
            while (true) {
                val index = decodeElementIndex(descriptor)

                // Other indices are shifted by the starting size. For example, with builderSize 2,
                // element 0 is stored at index 2.
                if (index == CompositeDecoder.DECODE_DONE) break

                readElement(
                    decoder = this,
                    index = index + builderSize,
                    builder = builder
                )
            }
        }

        // decodeStructure has already ended the structure by this point, so the builder is
        // complete before conversion.
        return toResult(builder)
    }

    /**
     * Called with the collection [size] before the elements are read in one pass.
     */
    public abstract fun checkCapacity(
        size: Int,
        builder: Any?
    )

    /**
     * Creates the builder object.
     */
    public abstract fun createBuilder(): Any?

    /**
     * Returns the size of the given [builder] object.
     */
    public abstract fun builderSize(builder: Any?): Int

    /**
     * Converts builder to the result collection.
     */
    public abstract fun toResult(builder: Any?): Any?

    /**
     * Reads the element at [index] into the [builder].
     */
    public abstract fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: Any?
    )

    /**
     * Reads [size] elements from [decoder] into the [builder], starting from the position [startIndex].
     */
    public abstract fun readAll(
        decoder: CompositeDecoder,
        builder: Any?,
        startIndex: Int,
        size: Int
    )

    /**
     * Returns an iterator over the given [collection].
     */
    public abstract fun iterator(collection: Any?): Iterator<Any?>

    /**
     * Returns the size of the given [collection].
     */
    public abstract fun collectionSize(collection: Any?): Int

    /**
     * Transforms [collection] into a builder.
     */
    public abstract fun toBuilder(collection: Any?): Any?
}

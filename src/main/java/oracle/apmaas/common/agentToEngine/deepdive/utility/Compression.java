/*
 * Packs text into deflate streams and unpacks it again. compressWithDeflaterBestSpeed yields a
 * Base64 string of a zlib stream, while compress returns raw bytes built in caller-owned buffers.
 * deCompressWithInflater inflates zlib data into a builder and stops near MAX_DECOMPRESS_SIZE.
 * decompressDOTNETData reads a little-endian length prefix followed by headerless deflate data,
 * which must expand to exactly that length.
 */
package oracle.apmaas.common.agentToEngine.deepdive.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import oracle.apmaas.common.utility.StringUtil;
import oracle.apmaas.common.utility.trace.CommonLogger;
import oracle.apmaas.common.utility.trace.ICommonLogger;

public class Compression {

    protected static ICommonLogger _logger = CommonLogger.getLogger("oracle.apmaas.server.repository.profiler");

    public enum CompressionAlgorithm {
        JAVA_DEFLATER_BEST_SPEED,
        JAVA_GZIP,
        NO_COMPRESSION,
        RAW_GZIP;

        public String getName() {
            return name();
        }

        /**
         * Null or empty text maps to NO_COMPRESSION; any other string must match a constant name
         * exactly, or valueOf throws IllegalArgumentException.
         */
        public static CompressionAlgorithm getEnum(String str) {
            if(str == null || str.isEmpty())
                return NO_COMPRESSION;
            return valueOf(str);
        }
    }

    /**
     * Returns an empty string for null or empty input. If compressing throws, the warning is
     * logged and the still-empty byte array is encoded instead.
     */
    public static String compressWithDeflaterBestSpeed(StringBuilder stackTrace) {
        if (_logger.isLoggable(Level.FINER))
            _logger.log(Level.FINER, "Started Compression, input data size : " + (stackTrace == null ? 0 : stackTrace.length()));

        byte[] compressed = new byte[0];

        if (stackTrace == null || stackTrace.length() == 0)
            return "";

        try {
            // compress the data
            byte[] input = stackTrace.toString().getBytes("UTF-8");
            Deflater deflaterBestSpeedCompressor = new Deflater(Deflater.BEST_SPEED);
            deflaterBestSpeedCompressor.setInput(input);
            // finish marks the end of input; without it finished never becomes true and the drain
            // loop below would not end.
            deflaterBestSpeedCompressor.finish();

            // Write the compressed data to the stream
            ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);
            // Drains the compressed output 2048 bytes at a time until the whole stream has been
            // written.
            byte[] buf = new byte[2048];
            while (!deflaterBestSpeedCompressor.finished()) {
                int count = deflaterBestSpeedCompressor.deflate(buf);
                bos.write(buf, 0, count);
            }
            deflaterBestSpeedCompressor.end();

            compressed = bos.toByteArray();

            if (_logger.isLoggable(Level.FINER))
                _logger.log(Level.FINER, "Finished compression, compressed data size : " + compressed.length);

        } catch (Exception e) {
            _logger.log(Level.WARNING, "Snapshot compression failed for deep-dive purpose. Some of the reported instances might not have stack snapshot information. " + e);
        }
        return StringUtil.toBase64String(compressed);
    }

    /**
     * Upper bound in bytes on inflated output, shared by both decompress methods.
     */
    public final static Integer MAX_DECOMPRESS_SIZE = 11000000;

    /**
     * Returns true with nothing appended for null or empty input. It also returns true after
     * truncation, incomplete input or a DataFormatException, appending whatever was inflated up to
     * that point.
     */
    public static boolean deCompressWithInflater(byte[] compressedBytes, StringBuilder stb) {
        if(compressedBytes == null || compressedBytes.length ==0)  {
            _logger.log(Level.INFO, "Deepdive- nothing to decompress.");
            return true;
        } // nothing to decompress

        ByteArrayOutputStream bos = null;
        try {

            //Create an expandable byte array to hold the decompressed data
            bos = new ByteArrayOutputStream(4 *compressedBytes.length);

            Inflater decompressor = new Inflater();
            decompressor.setInput(compressedBytes);

            // Decompress the bytes
            byte[] buf = new byte[32768];
            while (!decompressor.finished()) {
                try {
                    // inflate returns 0 when it can make no progress. Without the check below, a
                    // truncated stream would never reach finished and the loop would spin forever.
                    int count = decompressor.inflate(buf);
                    bos.write(buf, 0, count);
                    // Incomplete input, or input that needs a preset dictionary, inflates no further.
                    if (count == 0 && (decompressor.needsInput() || decompressor.needsDictionary()))
                        throw new DataFormatException("Incomplete compressed data");

                    // Break out decompression if size exceeds the limit
                    if(bos.size() >= MAX_DECOMPRESS_SIZE) {
                        // The limit is checked after each chunk, so output can pass it by up to
                        // one buffer: at 10,990,000 bytes, a full 32768-byte chunk gives
                        // 11,022,768 before the break.
                        _logger.log(Level.WARNING, "Deepdive - decompression max size limit reached, truncated data");
                        break;
                    }
                } catch (DataFormatException e) {
                    _logger.log(Level.WARNING, "Deepdive- thread stack snapshot decompression failed.", e);
                    break;
                }
            }

            // Reached after normal completion, the size limit or a format error alike, so partial
            // output is still appended and true returned.
            decompressor.end();
            // Get the decompressed data
            stb.append( bos.toString("UTF-8"));
            return true;
        }
        catch (Exception e) {
            _logger.log(Level.WARNING, "Deepdive - thread stack snapshot decompression failed", e);
        } catch (OutOfMemoryError oom) {
            _logger.log(Level.WARNING, "Deepdive - thread stack snapshot decompression failed, byte array current size : " + bos.size(), oom);
        }
        // Only failures outside the per-chunk catch, including OutOfMemoryError, lead to false.
        return false;
    }

    /**
     * Resets and reuses the caller's stream and buffer, and encodes the text with the platform
     * default charset. The buffer must not be empty, since deflating into a zero-length buffer
     * returns 0 and the loop would never finish.
     */
    public static byte[] compress(StringBuilder data ,ByteArrayOutputStream bos, byte[] buffer) throws IOException {
        bos.reset();
        Deflater compressor = new Deflater(Deflater.BEST_SPEED);
        compressor.setInput(data.toString().getBytes());
        compressor.finish();

        while (!compressor.finished()) {
            int count = compressor.deflate(buffer);
            bos.write(buffer, 0, count);
        }

        compressor.end();
        return bos.toByteArray();
    }

    /**
     * Expects four bytes of little-endian decompressed length followed by raw deflate data with no
     * zlib header, hence the nowrap Inflater. It either returns true or throws
     * DataFormatException, never false.
     */
    public static boolean decompressDOTNETData(byte[] compressedBytes, StringBuilder stb) throws DataFormatException {

        if (compressedBytes.length < 4)
            throw new DataFormatException("Error in compressed buffer");

        int decompressedLength = Compression.getIntFromBytes(compressedBytes, 0);

        // A prefix with the top bit set reads as negative and is rejected here, along with any
        // length over MAX_DECOMPRESS_SIZE.
        if (decompressedLength < 0 || decompressedLength > MAX_DECOMPRESS_SIZE)
            throw new DataFormatException("Error in compressed buffer");

        Inflater inflater = new Inflater(true);
        try {
            // 4 is the length of int
            inflater.setInput(compressedBytes, 4,  compressedBytes.length - 4);
            byte[] decompressedBytes = new byte[decompressedLength];
            // One inflate call must fill the exactly-sized array and end the stream; a shorter
            // result or an unfinished stream is rejected.
            int extractedLength = inflater.inflate(decompressedBytes);

            if (extractedLength < decompressedLength || !inflater.finished())
                throw new DataFormatException("Error in compressed buffer");

            stb.append(new String(decompressedBytes));
            return true;
        } finally {
            inflater.end();
        }
    }

    // Reads a little-endian int
    private static int getIntFromBytes(byte[] compressedBytes, int offset) {
        // Example: bytes 0x10 0x27 0x00 0x00 give 0x10 + (0x27 << 8) = 10000.
        return (compressedBytes[offset] & 0xFF)
                + ((compressedBytes[offset + 1] & 0xFF) << 8)
                + ((compressedBytes[offset + 2] & 0xFF) << 16)
                + ((compressedBytes[offset + 3] & 0xFF) << 24);
    }
}

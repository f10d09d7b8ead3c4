package app.codec;

import java.util.Arrays;

public  abstract class BaseNCodec {
    //编解码过程中的状态

    public static class CodecContext  {
        public boolean eof;//是否到达结尾
        public byte buffer[];// 数组作为结果
        public int modulus;
        public int currentLinePos;//当前行位置
        /**
         * Bytes between readPos and pos are written but not yet drained.
         */
        public int pos;//缓冲区写入位置
        public int readPos;//缓冲区读取位置

        /**
         * 输出上下文的各字段，便于调试
         */
        @Override
        public String toString() {
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, modulus=%s, pos=%s, readPos=%s]",
                    CodecContext.class.getSimpleName(), Arrays.toString(buffer), currentLinePos, eof, ibitWorkArea, lbitWorkArea, modulus, pos, readPos);
        }

        public int ibitWorkArea;//int 型工作区
        public long lbitWorkArea;//long 型工作区

    }


    public final int unencodedBlockSize;// 未编码的块大小
    public final int encodedBlockSize;// 编码后的大小
    public final int lineLength;
    public final int lineSeparatorLength;
    public final byte pad;

    //填充字符
    private static final byte DEFAULT_PAD = (byte)'=';
    // 使用默认填充字符构造
    public BaseNCodec(final int unencodedBlockSize, final int encodedBlockSize, final int lineLength, final int lineSeparatorLength) {
        this(unencodedBlockSize, encodedBlockSize, lineLength, lineSeparatorLength, DEFAULT_PAD);
    }
    /**
     * Constructor.
     * 行长度会向下取整为编码块大小的倍数；行长度或行分隔符长度不大于0时不分行
     */
    public BaseNCodec(final int unencodedBlockSize, final int encodedBlockSize, final int lineLength, final int lineSeparatorLength,
                         final byte pad) {
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        final boolean useChunking = lineLength > 0 && lineSeparatorLength > 0;//是否分行
        // The line length is rounded down to whole encoded blocks. With blocks of 4, 76 stays 76
        // and 75 becomes 72. Anything under one block becomes 0 and disables line breaks.
        this.lineLength = useChunking ? lineLength / encodedBlockSize * encodedBlockSize : 0;
        // This is kept even when chunking is off, but getEncodedLength only uses it while
        // lineLength is above 0.
        this.lineSeparatorLength = lineSeparatorLength;
        this.pad = pad;
    }

    //返回缓冲区尚未读取的数据量
    public int available(final CodecContext context) {
        return context.buffer != null ? context.pos - context.readPos : 0;
    }

    /**
     * 缓冲区为空时按默认大小分配，否则将其容量翻倍
     */
    public final byte[] ensureBuffer(final CodecContext context) {
        if (context.buffer == null) {
            // The first allocation is always the default size, whatever size the caller asked for.
            context.buffer = new byte[getDefaultBufferSize()];
            context.pos = 0;
            context.readPos = 0;
        } else {
            // 分配两倍大小的新数组并拷贝原有内容
            final byte[] b = new byte[context.buffer.length * 2];
            // pos and readPos keep their values, so unread data keeps its offsets in the larger
            // array.
            System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }

    // 缓冲区不存在或剩余空间不足 size 时扩充缓冲区
    public byte[] ensureBufferSize(final int size, final CodecContext context) {
        final byte[] buffer = context.buffer;
        // The buffer grows when fewer than size bytes remain after pos. One call grows it by a
        // single doubling.
        return buffer == null || buffer.length < context.pos + size ? ensureBuffer(context) : buffer;
    }

    /**
     * Extracts buffered data into the provided byte[] array, starting at position bPos, up to a maximum of bAvail bytes.
     * Returns how many bytes were actually extracted.
     */
    public int drainBuffer(final byte[] b, final int bPos, final int bAvail, final CodecContext context) {
        if (context.buffer != null) {
            final int len = Math.min(available(context), bAvail);
            System.arraycopy(context.buffer, context.readPos, b, bPos, len);
            context.readPos += len;
            if (context.readPos >= context.pos) {
                // With the buffer dropped, the next call returns -1 if eof is set, else 0.
                context.buffer = null; // 数据已全部读出，释放缓冲区
            }
            return len;
        }
        return context.eof ? -1 : 0;
    }

     //默认缓冲区大小 8K
    public int getDefaultBufferSize() {
        return 8192;
    }

    //返回编码后的长度
    public long getEncodedLength(final byte[] pArray) {
        // 按块计算编码后的长度
        long len = (long) ((pArray.length + unencodedBlockSize-1)
                / unencodedBlockSize) * encodedBlockSize;
        // Example: 10 bytes with blocks of 3 to 4 gives 4 blocks, which is 16 chars. With
        // lineLength 8 and separator 2, two lines add 4 for 20 in total. The last line also gets a
        // separator.
        if (lineLength > 0) {
            // 分行时加上行分隔符的长度
            len += ((len + lineLength-1) / lineLength) * lineSeparatorLength;
        }
        return len;
    }


    /**
     * Encodes binary data using the base-N algorithm.  Subclasses should implement this method with respect to encoding the data according with their algorithm.
     * @param in  byte[] array of binary data to base-N encode.
     * @param inPos Position to start reading data from.
     * @param inAvail Amount of bytes available from input for encoding.
     * @param context  the buffer state for the current encoding operation.
     */
    public abstract void encodeBlock(final byte[] in, int inPos, int inAvail, final CodecContext context);


    // 按具体算法解码数据块
    public abstract void decodeBlock(final byte[] in, int inPos, int inAvail, final CodecContext context);

    // 判断字节是否属于该编码的字母表
    public abstract boolean isInAlphabet(final byte value);


    /**
     * 将字符串转换为字节后编码
     */
    public byte[] encodeString(final String byteArrayString) {
        return encode(org.apache.commons.codec.binary.StringUtils.getBytesUtf8(byteArrayString));
    }

    /**
     * 解码数组中从 startInclusive 开始的数据
     * @return A new byte[] containing the decoded data from pArray.
     */
    public byte[] decodeRange(final byte[] pArray, final int startInclusive, final int endExclusive) {
        if (pArray == null || pArray.length == 0) {
            // Null comes back as null, and an empty array comes back as the same instance.
            return pArray;
        }
        //新建解码上下文
        final CodecContext context = new CodecContext();
        decodeBlock(pArray, startInclusive, endExclusive - startInclusive, context);
        // 传入 EOF(-1) 通知解码结束
        decodeBlock(pArray, startInclusive, -1, context);
        // The decoded size is exactly what was written and not yet read, so the drain takes all of
        // it.
        final int resultLength = context.pos - context.readPos;
        final byte[] result = new byte[resultLength];
        drainBuffer(result, 0, result.length, context);
        return result;
    }

    /**
     * Decodes a byte[] containing characters in the Base-N alphabet.
     * @param pArray A byte array containing Base-N character data
     * @return a byte array containing binary data
     */
    public byte[] decode(final byte[] pArray) {
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        return decodeRange(pArray, 0, pArray.length);
    }



    //编码整个数组
    public byte[] encode(final byte[] pArray)
    {
               if (pArray == null || pArray.length == 0) {
                   return pArray;
               }
               final CodecContext context = new CodecContext();
              encodeBlock(pArray, 0, pArray.length, context);
                // 传入 EOF(-1) 通知编码结束
               encodeBlock(pArray, 0, -1, context);
               // A fresh context starts with readPos at 0, so pos is the full encoded length.
               final byte[] buf = new byte[context.pos];
               drainBuffer(buf, 0, buf.length, context);

              return buf;
    }

    @SuppressWarnings("null")
    public boolean containsAlphabetOrPad(final byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (final byte element : arrayOctet) {
            // The scan stops at the first byte that is the pad or in the alphabet. Null or empty
            // input gives false.
            if (pad == element || isInAlphabet(element)) {
                return true;
            }
        }
        return false;
    }
}

// Stand-in for network.RegistryByteBuf (yarn name): a packet's bytes: written at the end, read from a moving index, so what is written is read back in order.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_9129 {
	private byte[] bytes = new byte[32];
	private int writerIndex;
	private int readerIndex;

	public int readableBytes() {
		return this.writerIndex - this.readerIndex;
	}

	public void writeByte(int value) {
		if (this.writerIndex == this.bytes.length) {
			this.bytes = Arrays.copyOf(this.bytes, this.bytes.length * 2);
		}
		this.bytes[this.writerIndex++] = (byte) value;
	}

	public byte readByte() {
		if (this.readableBytes() < 1) {
			throw new IndexOutOfBoundsException("No bytes left to read at index " + this.readerIndex);
		}
		return this.bytes[this.readerIndex++];
	}

	public void writeBoolean(boolean value) {
		this.writeByte(value ? 1 : 0);
	}

	public boolean readBoolean() {
		return this.readByte() != 0;
	}

	/** Seven bits a byte, low bits first; the top bit says another byte follows. */
	public void writeVarInt(int value) {
		while ((value & ~0x7F) != 0) {
			this.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		this.writeByte(value);
	}

	public int readVarInt() {
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			if (shift >= 35) {
				throw new IllegalStateException("VarInt too big");
			}
			byte next = this.readByte();
			value |= (next & 0x7F) << shift;
			if ((next & 0x80) == 0) {
				return value;
			}
		}
	}

	/** The UTF-8 byte length as a VarInt, then the bytes. */
	public void writeString(String value) {
		byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
		this.writeVarInt(utf8.length);
		for (byte b : utf8) {
			this.writeByte(b);
		}
	}

	public String readString() {
		// There is no upper limit here, unlike the game's buffer, which rejects strings over 32767
		// characters.
		int length = this.readVarInt();
		if (length < 0 || length > this.readableBytes()) {
			throw new IllegalStateException("String length " + length + " is beyond the " + this.readableBytes() + " readable bytes");
		}
		String value = new String(this.bytes, this.readerIndex, length, StandardCharsets.UTF_8);
		this.readerIndex += length;
		return value;
	}
}

/*
 * Converts Externalizable objects to and from byte arrays, and writes nullable enums, integers and
 * strings each behind a boolean marker. externalize drives writeExternal against an in-memory
 * ExternalizableObjectOutput; deexternalize makes a fresh instance with the given Constructor and
 * lets readExternal fill it from the bytes. The helpers come in matching pairs, so each reader
 * consumes just what its writer wrote, and fields must be read in the order they were written.
 */
package com.zalvono.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ExternalizableTools {
  public static <T extends Externalizable> T deexternalize(byte[] bytes, Constructor<T> constructor) {
    // Null or empty input gives null, which matches externalize returning null for a null object.
    if (bytes == null || bytes.length == 0) {
      return null;
    }

    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
    ExternalizableObjectInput input = new ExternalizableObjectInput(bais);
    // The instance is made outside the try, so an exception from the constructor propagates
    // unwrapped, while any exception from readExternal is wrapped in a RuntimeException.
    T externalizable = constructor.newInstance();

    try {
      externalizable.readExternal(input);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }

    return externalizable;
  }

  public static byte[] externalize(Externalizable externalizable) {
    if (externalizable == null) {
      return null;
    }

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ExternalizableObjectOutput output = new ExternalizableObjectOutput(baos);
    try {
      externalizable.writeExternal(output);
      output.flush();
      baos.flush();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }

    return baos.toByteArray();
  }

  public static <T extends Enum> T readEnum(ObjectInput input, T[] enumValues) throws IOException {
    boolean isNull = input.readBoolean();
    // The marker is true for null, as writeEnum writes it; otherwise the next byte is used as an
    // index into enumValues, which must list constants in ordinal order, as values() does.
    return isNull ? null : enumValues[input.readByte()];
  }

  public static Integer readInteger(ObjectInput input) throws IOException {
    boolean isNull = input.readBoolean();
    return isNull ? null : input.readInt();
  }

  public static String readString(ObjectInput input) throws IOException {
    boolean isNull = input.readBoolean();
    return isNull ? null : input.readUTF();
  }

  public static void writeEnum(ObjectOutput output, Enum e) throws IOException {
    boolean isNull = e == null;
    output.writeBoolean(isNull);
    if (!isNull) {
      output.writeByte(e.ordinal());
    }
  }

  public static void writeInteger(ObjectOutput output, Integer value) throws IOException {
    boolean isNull = value == null;
    output.writeBoolean(isNull);
    if (!isNull) {
      output.writeInt(value);
    }
  }

  public static void writeString(ObjectOutput output, String s) throws IOException {
    boolean isNull = s == null;
    output.writeBoolean(isNull);
    if (!isNull) {
      output.writeUTF(s);
    }
  }

  public interface Constructor<T> {
    T newInstance();
  }

  public interface EnumLookup<T extends Enum> {
    T lookup(int ordinal);
  }
}

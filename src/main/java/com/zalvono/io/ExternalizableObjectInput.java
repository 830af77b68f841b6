package com.zalvono.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;

/**
 * This class will wrap an InputStream and use that InputStream to be able to read an object from it by
 * calling Externalizable#readExternal(ObjectInput).
 */
public class ExternalizableObjectInput extends DataInputStream
    implements ObjectInput {
  /**
   * Primitive and UTF reads come from DataInputStream over the wrapped stream, and closing this
   * object also closes that stream.
   */
  public ExternalizableObjectInput(InputStream in) {
    super(in);
  }

  /**
   * Always throws, so only the primitive and UTF readers inherited from DataInputStream work;
   * objects must read their own fields through readExternal.
   */
  @Override
  public Object readObject() throws ClassNotFoundException, IOException {
    throw new UnsupportedOperationException("This implementation of ObjectInput does not provide readObject(). Use constructor and x.readExternal(in) instead.");
  }
}

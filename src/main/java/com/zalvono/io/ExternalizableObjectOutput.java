package com.zalvono.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.OutputStream;

/**
 * This class will wrap an OutputStream and use that OutputStream to be able to write an object to it by
 * calling Externalizable#writeExternal(ObjectOutput).
 */
public class ExternalizableObjectOutput extends DataOutputStream
    implements ObjectOutput {
  public ExternalizableObjectOutput(OutputStream out) {
    super(out);
  }

  /**
   * Always throws, so only the primitive and UTF writers inherited from DataOutputStream work;
   * objects must write their own fields through writeExternal.
   */
  @Override
  public void writeObject(Object obj) throws IOException {
    throw new UnsupportedOperationException("This implementation of ObjectOutput does not provide writeObject(). Use constructor and x.writeExternal(out) instead.");
  }
}

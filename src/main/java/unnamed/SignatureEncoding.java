package unnamed;

/** The encoding format of a signature. */
public  enum SignatureEncoding {
  IEEE_P1363,
  DER
}

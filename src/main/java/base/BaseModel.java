package base;

import java.io.Serializable;

/**
 * Common base of the server's response models.
 */
public class BaseModel implements Serializable {
}

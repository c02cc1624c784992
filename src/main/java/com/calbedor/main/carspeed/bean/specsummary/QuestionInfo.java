package com.calbedor.main.carspeed.bean.specsummary;

import java.io.Serializable;
import java.util.*;

/**
 * Empty serializable type with no fields or methods of its own.
 */
public class QuestionInfo implements Serializable {
}

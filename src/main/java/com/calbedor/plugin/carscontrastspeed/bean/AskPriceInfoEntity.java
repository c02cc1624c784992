package com.calbedor.plugin.carscontrastspeed.bean;

import java.io.Serializable;
import java.util.*;

public class AskPriceInfoEntity implements Serializable {
}

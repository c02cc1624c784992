package com.calbedor.svideo.utils.expend

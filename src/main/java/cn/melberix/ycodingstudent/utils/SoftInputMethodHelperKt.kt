package cn.melberix.ycodingstudent.utils

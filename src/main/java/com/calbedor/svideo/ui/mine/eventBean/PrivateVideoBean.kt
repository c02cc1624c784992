package com.calbedor.svideo.ui.mine.eventBean

//私密作品
class PrivateVideoBean
